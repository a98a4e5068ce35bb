/*
 * Moves one bullet sprite per tick and applies its damage on contact. logic steps the bullet along
 * a path chosen by type, and for some types by area, model or bossBulletName. It kills the bullet
 * once it leaves the screen or outlives liveTime; otherwise it runs hurtLogic, which tests type 0
 * against the enemy lists in Global and every other type against Global.plane. Constructors set
 * the start point and behaviour fields and capture one collision box from the animation's current
 * frame. move and resetState form a separate velocity and acceleration path that logic never
 * calls.
 */
package framework.map.bullet;

import framework.Global;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.bll.EnemyPlane;
import framework.bll.PlaneEnergy;
import framework.map.sprite.Block;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class LineBullet extends Block {

	/**
	 * Animation player for the bullet image; clear sets it to null, so paint and move must not run
	 * after clear.
	 */
	public Playerr ag;

    public boolean living; //子弹是否存在
    public boolean multiHurt;
    public boolean cycle;//是否循环播放动画

    public Playerr energyPlayer;

    public int type;// 子弹类型

    private String energyStr;

    /**
     * Per-tick velocity, applied only by move.
     */
    public int vx, vy;
    /**
     * Starting velocity that resetState copies back into vx and vy, together with the other
     * original fields.
     */
    public int originalVX, originalVY;

    public int level;

    /**
     * When set on a non-player bullet, logic drops the bullet by quicken each tick, skipping path,
     * bounds and hit checks, and getHurtValue returns -power.
     */
    private boolean energy;
    /**
     * Per-tick change to vx and vy in move.
     */
    public int ax, ay;
    public int originalAX, originalAY;
    public int originalX, originalY;

    protected int hurtValue = 1;

    // 子弹洒落的能量
    private PlaneEnergy planeEnergy;

    //自身破坏数值
    private int power = 10;

    public Role bindHero;

    /**
     * Origin of the polar path in logic; type 6 moves it to the point where tracking starts.
     */
    private int locationX, locationY;// 原始X,Y

    protected int beishu = 100;

    /**
     * -1 means no limit; time is incremented before the compare, so a value of 0 never ends the
     * bullet.
     */
    private int liveTime = -1;// 子弹的生存时间

    private boolean isTrack;// 是否已进入追击状态

    /**
     * centerX and centerY are the target for type 6 and the pivot for 弧旋; angle2 replaces angle
     * once type 6 starts tracking.
     */
    private int centerX, centerY, angle2;

    private int count;

    private int no;

    /**
     * Ticks counted by logic while liveTime is not -1.
     */
    private int time;

    /**
     * Quadrant selector for types 6 and 7, whose switches handle 0 to 3; the player-aimed
     * constructor writes 1 to 4.
     */
    private int area;

    /**
     * Radius for the type 4 paths: grows by 1 per tick for 螺旋圆 and is rebuilt each tick for 弧旋.
     */
    private int radius1;

    /**
     * Used by testBullet models 1 and 3 to size each rotation step.
     */
    private final static int PI = 314;

    /**
     * Heading in degrees for type 5 bullets, kept apart from angle.
     */
    int rot;

    /**
     * Step length for type 5 bullets; model changes it each tick before base moves x and y.
     */
    int r;

    /**
     * Scales rot's step in models 1 to 3 and sets the fixed ratio in model 5.
     */
    int bn;

    /**
     * Radius growth per tick in logic and fall speed for energy bullets; setSpeed overrides it.
     */
    private int quicken = 4;

    /**
     * Every call ends the bullet, so reading the value counts as a hit; the sign flips only for
     * energy bullets of non-zero type.
     */
    public int getHurtValue() {
        living = false;
        if (energy && type != 0) {
            return -power;
        }
        return power;
    }

    /**
     * Read once in each constructor from the current frame; later frames do not update it, and
     * null disables all hits.
     */
    private CollisionArea bulletCollisionArea;

    /**
     * Leaves ag and bulletCollisionArea null, so hit tests return false until they are set.
     */
    public LineBullet() {
    }

    /**
     * Straight bullet: logic measures distance along angle from this start point.
     */
    public LineBullet(String imgUrl, int locationX, int locationY, int angle, int type, int aniNo, int power) {
        this.locationX = locationX;
        this.locationY = locationY;
        x = locationX;
        y = locationY;
        this.angle = angle;
        beishu = 100;
        this.type = type;
        ag = new Playerr(imgUrl);
        this.aniNo = aniNo;
        living = true;
        this.setPower(power);
        bulletCollisionArea = getCollisionArea();
    }

    /**
     * Also stores area, which types 6 and 7 read to pick a quadrant.
     */
    public LineBullet(int area, String imgUrl, int locationX, int locationY, int angle, int type, int aniNo, int power) {
        this.locationX = locationX;
        this.locationY = locationY;
        x = locationX;
        y = locationY;
        this.angle = angle;
        beishu = 100;
        this.type = type;
        this.area = area;
        ag = new Playerr(imgUrl);
        this.aniNo = aniNo;
        living = true;
        this.setPower(power);
        bulletCollisionArea = getCollisionArea();
    }

    /**
     * BOSS螺旋 追击子弹的生成
     */
    public LineBullet(int x, int y, int centerX, int centerY, int angle, int angle2, int area, String imgUrl, int type, int aniNo, int power) {
        // Sets both the start point and angle2, which type 6 switches to after reaching the
        // centerX/centerY box.
        this.aniNo = aniNo;
        this.locationX = x;
        this.locationY = y;
        this.x = x;
        this.y = y;
        this.centerX = centerX;
        this.centerY = centerY;
        this.angle = angle;
        this.angle2 = angle2;
        //area判断象限
        this.area = area;
        beishu = 100;
        this.type = type;
        ag = new Playerr(imgUrl);
        living = true;
        this.setPower(power);
        bulletCollisionArea = getCollisionArea();
    }

    /**
     * Also sets left, which makes radius3 grow instead of shrink; only type 3 adds radius3 to x.
     */
    public LineBullet(String imgUrl, int locationX, int locationY, int angle, int type, int aniNo, boolean isLeft, int power) {
        this.locationX = locationX;
        this.locationY = locationY;
        x = locationX;
        y = locationY;
        this.angle = angle;
        beishu = 100;
        this.type = type;
        ag = new Playerr(imgUrl);
        this.aniNo = aniNo;
        living = true;
        left = isLeft;
        this.setPower(power);
        bulletCollisionArea = getCollisionArea();
    }

    /**
     * 测试子弹
     *
     * @param imgUrl
     * @param x
     * @param y
     * @param angle
     * @param type
     * @param aniNo
     * @param orbitRadius
     * @param model
     * @param base
     * @param power
     */
    public LineBullet(String imgUrl, int x, int y, int angle, int type, int aniNo, int orbitRadius, int model, int base, int power) {
        // rot, r, model and base drive testBullet; bn stays 0 here, so models 1 to 3 keep rot
        // fixed.
        this.locationX = x;
        this.locationY = y;
        this.x = x;
        this.y = y;
        this.rot = angle;
        this.beishu = 100;
        this.type = type;
        this.ag = new Playerr(imgUrl);
        this.aniNo = aniNo;
        this.r = orbitRadius;
        this.model = model;
        this.base = base;
        this.living = true;
        this.setPower(power);
        this.bulletCollisionArea = getCollisionArea();
    }

    /**
     * Also sets bn, the rotation scale used by models 1 to 3 and 5.
     */
    public LineBullet(String imgUrl, int x, int y, int angle, int type, int aniNo, int orbitRadius, int model, int base, int bulletNumber, int power) {
        this.locationX = x;
        this.locationY = y;
        this.x = x;
        this.y = y;
        this.rot = angle;
        this.beishu = 100;
        this.type = type;
        this.ag = new Playerr(imgUrl);
        this.aniNo = aniNo;
        this.r = orbitRadius;
        this.model = model;
        this.base = base;
        this.bn = bulletNumber;
        this.living = true;
        this.setPower(power);
        this.bulletCollisionArea = getCollisionArea();
    }

    /**
     * testBullet pattern 0 to 5; other values leave r and rot unchanged.
     */
    int model;

    /**
     * testBullet step form: 1 and 2 are special, any other value takes the plain polar step.
     */
    int base;

    /**
     * 自定义子弹，包括螺旋圆、弧旋
     */
    public LineBullet(String imgUrl, int x, int y, int angle, int type, int aniNo, int radius_, String name, int power) {
        // x and y are not assigned here; type 4 logic writes both on its first tick when the name
        // is 螺旋圆 or 弧旋.
        this.locationX = x;
        this.locationY = y;
        this.angle = angle;
        beishu = 100;
        this.type = type;
        ag = new Playerr(imgUrl);
        this.aniNo = aniNo;
        living = true;
        radius1 = radius_;
        bossBulletName = name;
        setPower(power);
        bulletCollisionArea = getCollisionArea();
    }

    /**
     * Selects the type 4 path; logic calls equals on it, so type 4 needs a constructor that sets
     * it.
     */
    private String bossBulletName;

    /**
     * Also sets centerX and centerY, the pivot that 弧旋 circles.
     */
    public LineBullet(String imgUrl, int x, int y, int angle, int type, int aniNo, int radius_, int centerX, int centerY, String name, int power) {
        locationX = x;
        locationY = y;
        this.angle = angle;
        beishu = 100;
        this.type = type;
        ag = new Playerr(imgUrl);
        this.aniNo = aniNo;
        living = true;
        radius1 = radius_;
        this.centerX = centerX;
        this.centerY = centerY;
        bossBulletName = name;
        setPower(power);
        bulletCollisionArea = getCollisionArea();
    }

    /**
     * Aims at the player: starts at the enemy point, leaves angle at its default and derives tan
     * and area from the two points.
     */
    public LineBullet(String imgUrl, int playerX, int playerY, int enemyX,
                      int enemyY, int type, int aniNo, int attack) {

        locationX = enemyX;
        locationY = enemyY;
        beishu = 100;
        this.type = type;
        ag = new Playerr(imgUrl);
        this.aniNo = aniNo;
        //横纵比，放大1000倍
        tan = Math.abs(playerX - enemyX == 0 ? 1 : playerX - enemyX) * 1000
                / Math.abs(playerY - enemyY == 0 ? 1 : playerY - enemyY);
        // A zero difference counts as 1, so the divisor is never 0, and ties go to the first
        // matching branch. Example: player (100, 200) and enemy (40, 50) give tan 60 * 1000 / 150
        // = 400 and area 2.
        if (enemyX >= playerX && enemyY <= playerY) {
            area = 1;
        } else if (enemyX <= playerX && enemyY <= playerY) {
            area = 2;
        } else if (enemyX >= playerX && enemyY >= playerY) {
            area = 4;
        } else if (enemyX <= playerX && enemyY >= playerY) {
            area = 3;
        }
        living = true;
        setPower(attack);
        bulletCollisionArea = getCollisionArea();
    }

    private int tan;

    // 是否存在包含关系
    private boolean isContain() {
        // Passes the center point and a 20 by 20 box centered on the bullet to Tool.inside.
        return Tool.inside(centerX, centerY, x - 10, y - 10, 20, 20);
    }

    // 角度
    private int angle;

    // 求出线性关系的XY
    private int[] parameterXY(int x, int y) {
        // r is the integer length of (x, y), forced to 1 for the zero vector so the divisions stay
        // defined. Example: (3, 4) gives r 5, h 12 / 5 = 2, px 3 - 4 * 2 / 5 = 2 and py 3 * 2 / 5
        // = 1.
        int[] result = new int[2];
        int r = sqrt(x * x + y * y);
        if (r == 0) {
            r = 1;
        }
        int h = x * y / r;
        int px = x - y * h / r;
        result[0] = px;
        int py = x * h / r;
        result[1] = py;
        return result;
    }

    /**
     * Integer square root digit by digit in base 4, returning floor(sqrt(input)); 0 returns 0.
     * Example: 10 starts with bit 4, the result goes 4 then 3.
     */
    public static final int sqrt(int input) {
        int num = input;
        int result = 0;
        int bit = 1 << 30;

        // Start from the largest power of 4 not above the input.
        while (bit > num) {
            bit >>= 2;
        }

        while (bit != 0) {
            // If the next digit fits, subtract it and set that bit; shifting result right keeps it
            // aligned as bit drops two places.
            if (num >= result + bit) {
                num -= result + bit;
                result = (result >> 1) + bit;
            } else {
                result = result >> 1;
            }
            bit >>= 2;
        }
        return result;
    }

    /**
     * Position moves by the current velocity before acceleration changes it, so with vx 2 and ax
     * 1, x advances 2, 3, 4. The animation loops when cycle is set and plays once otherwise.
     */
    public void move() {
        this.x += vx;
        this.y += vy;
        this.vx += ax;
        this.vy += ay;
        if (cycle) {
            ag.playAction(aniNo, -1);
        } else {
            ag.playAction(aniNo, 1);
        }
    }

    /**
     * Restores the original fields only; living and the polar path fields keep their values.
     */
    public void resetState() {
        this.x = originalX;
        this.y = originalY;
        this.ax = originalAX;
        this.ay = originalAY;
        this.vx = originalVX;
        this.vy = originalVY;
    }

    public void bind(Role hero) {
        this.bindHero = hero;
    }

    /**
     * After this, getCollisionArea returns null because the null ag throws inside its try.
     */
    @Override
    public void clear() {
        if (ag != null) {
            ag.clear();
            ag = null;
        }
        this.bulletCollisionArea = null;
    }

    @Override
    public void paint(Graphics g, int offx, int offy) {
        // Draws at the camera-relative point whatever living is, without calling playAction.
        this.ag.paint(g, x - offx, y - offy);
    }

    /**
     * Screen-coordinate paint for live bullets; calls playAction in loop mode before each draw.
     */
    public void paint(Graphics g) {
        if (living) {
            ag.playAction(aniNo, -1);
            ag.paint(g, x, y);
        }
    }

    @Override
    public int getBottomY() {
        return y;
    }

    @Override
    public void reload() {

    }

    /**
     * Grows by quicken every tick, even for types that do not read it.
     */
    private int radius; // 子弹离原点的距离

    /**
     * Accumulator for 弧旋: rises by 1 per tick and is added to the freshly computed radius1.
     */
    private int radius2;

    /**
     * Sideways drift of +2 or -2 per tick depending on left; only type 3 applies it to x.
     */
    private int radius3;

    /**
     * Screen center captured when the bullet is created.
     */
    int ox = Global.scrWidth / 2;

    int oy = Global.scrHeight / 2;

    /**
     * Offset used by testBullet in models 2 to 5 and bases 1 and 2.
     */
    int ra = 5;

    private boolean left;

    private void setPower(int p) {
        power = p;
    }

    public void effect() {

    }

    /**
     * One tick: lifetime check, path step by type, then a bounds test that either runs hurtLogic
     * or kills the bullet. Expiry and the energy branch return early, skipping the bounds test.
     */
    public void logic() {
        if (living) {

            if (liveTime != -1) {
                time++;
                if (time == liveTime) {
                    living = false;
                    return;
                }
            }

            radius += quicken;

            if (left) {
                radius3 += 2;
            } else {
                radius3 -= 2;
            }

            if (type == 0) {
                // The tables are read at (angle % 360) / 5, so angle must be non-negative; angle
                // 90 reads index 18.
                y = locationY - (radius * Global.sin[(angle % 360) / 5] / 1000);
                x = locationX + (radius * Global.cos[(angle % 360) / 5] / 1000);
            } else {
                if (energy) {
                    y += quicken;
                    return;
                }

                switch (type) {
                    case 1:
                        y = locationY - (radius * Global.sin[(angle % 360) / 5] / 1000);
                        x = locationX + (radius * Global.cos[(angle % 360) / 5] / 1000);
                        break;
                    case 2:
                        y = locationY - (radius * Global.sin[(angle % 360) / 5] / 1000);
                        // Type 2 mirrors type 1 horizontally by subtracting the cosine term.
                        x = locationX - (radius * Global.cos[(angle % 360) / 5] / 1000);
                        break;
                    case 3:
                        y = locationY - (radius * Global.sin[(angle % 360) / 5] / 1000);
                        x = locationX - (radius * Global.cos[(angle % 360) / 5] / 1000) + radius3;
                        break;
                    case 4: {
                        // 螺旋圆 turns 20 degrees and grows radius1 by 1 each tick, spiraling out
                        // from locationX/Y; unlike the other types, y adds the sine term.
                        if (bossBulletName.equals("螺旋圆")) {
                            this.angle += 20;
                            radius1++;
                            if (this.angle >= 360) {
                                this.angle = 0;
                            }
                            System.out.println("locationX: " + locationX + " locationY :  " + locationY);
                            x = locationX + radius1 * Global.cos[(angle % 360) / 5] / 1000;
                            y = locationY + radius1 * Global.sin[(angle % 360) / 5] / 1000;
                        } else if (bossBulletName.equals("弧旋")) {
                            // radius1 is rebuilt from the start-to-center distance each tick, then
                            // radius2 is added, so on tick n it is that distance plus n.
                            radius1 = sqrt(
                                    (locationX - centerX) * (locationX - centerX)
                                            + (locationY - centerY) * (locationY - centerY));
                            // Net turn is 100 degrees per tick, wrapped back below 360.
                            angle += 90;
                            angle += 10;
                            radius2++;
                            radius1 += radius2;
                            if (angle >= 360) {
                                angle -= 360;
                            }
                            // Both factors are 1, so the point lies on the circle without
                            // mirroring.
                            int areaX = 1;
                            int areaY = 1;
                            y = centerY + radius1 * areaX * Global.sin[(angle % 360) / 5] / 1000;
                            x = centerX + radius1 * areaY * Global.cos[(angle % 360) / 5] / 1000;
                        }
                        break;
                    }
                    case 5://测试子弹逻辑
                        testBullet();
                        break;
                    case 6://自机追迹
                        // Before tracking, area picks the signs of the cos1/sin1 offsets, which
                        // are read at angle directly, so angle must lie within those tables.
                        if (!isTrack) {
                            switch (area) {
                                case 0:
                                    y = locationY + (radius * Global.cos1[angle] / 1000);
                                    x = locationX - (radius * Global.sin1[angle] / 1000);
                                    break;
                                case 1:
                                    y = locationY + (radius * Global.cos1[angle] / 1000);
                                    x = locationX + (radius * Global.sin1[angle] / 1000);
                                    break;
                                case 2:
                                    y = locationY - (radius * Global.cos1[angle] / 1000);
                                    x = locationX + (radius * Global.sin1[angle] / 1000);
                                    break;
                                case 3:
                                    y = locationY - (radius * Global.cos1[angle] / 1000);
                                    x = locationX - (radius * Global.sin1[angle] / 1000);
                                    break;
                            }
                        } else {
                            // After tracking starts, the path is a straight polar line from the
                            // capture point at angle2.
                            y = locationY - (radius * Global.sin[(angle % 360) / 5] / 1000);
                            x = locationX + (radius * Global.cos[(angle % 360) / 5] / 1000);
                        }
                        // On reaching the center box, the current point becomes the origin, radius
                        // restarts at 0 and the heading becomes angle2; isTrack makes this happen
                        // once.
                        if (isContain() && !isTrack) {
                            locationX = x;
                            locationY = y;
                            radius = 0;
                            isTrack = true;
                            angle = angle2;
                        }
                        break;
                    case 7://BOSS螺旋
                        // Same quadrant step as untracked type 6, with no switch to tracking.
                        switch (area) {
                            case 0:
                                y = locationY + (radius * Global.cos1[angle] / 1000);
                                x = locationX - (radius * Global.sin1[angle] / 1000);
                                break;
                            case 1:
                                y = locationY + (radius * Global.cos1[angle] / 1000);
                                x = locationX + (radius * Global.sin1[angle] / 1000);
                                break;
                            case 2:
                                y = locationY - (radius * Global.cos1[angle] / 1000);
                                x = locationX + (radius * Global.sin1[angle] / 1000);
                                break;
                            case 3:
                                y = locationY - (radius * Global.cos1[angle] / 1000);
                                x = locationX - (radius * Global.sin1[angle] / 1000);
                                break;
                        }
                        break;
                }
            }

            // Strict bounds: a bullet exactly on 0 or on a screen edge is killed.
            if (x > 0 && x < Global.scrWidth && y > 0 && y < Global.scrHeight) {
                hurtLogic();
            } else
                living = false;
        }
    }

    /**
     * model adjusts r and rot, then base adds a step to x and y, so positions accumulate from the
     * current point instead of being recomputed from locationX/Y.
     */
    private void testBullet() {
        //model 0 弧线螺旋 外扩
        //model 1 旋转圆
        //model 2 雨点
        //model 3 旋转椭圆
        //model 4 四瓣玫瑰
        //model 5 十二瓣玫瑰
        switch (model) {
            case 0:
                // Shrinks r by 3 while it is above 4, so r 10 goes to 7, then 4, then stays.
                if (r > 4) {
                    r -= 3;
                }
                break;
            case 1:
                // Rotation step scaled by PI over 60. For example, bn 3 gives 942 / 60 = 15. The
                // angle wraps at 360 to stay within the tables.
                rot = (rot + (bn * PI) / 60) % 360;
                break;
            case 2:
                // The heading advances 2 * bn degrees; r changes by ra times the signed tan entry
                // for the angle within its quadrant, over 1000.
                rot += bn * 2;
                r += ra * getTan(rot)[0] * Global.tan[getTan(rot)[1]] / 1000;
                break;
            case 3:
                // r grows by ra times the tan entry at rot, then rot advances by bn * PI / 60 with
                // no wrap.
                r += Global.tan[rot] * ra;
                rot += (bn * PI) / 60;
                break;
            case 4:
                // r drops by ra, then regains up to 2 * ra on a triangle wave over rot taken as
                // radians: rotd 45 gives rotrate 0.5 and a net change of 0.
                r -= ra;
                int rotd = (int) Math.toDegrees(rot);
                rotd %= 180;
                double rotrate = (rotd % 90) / (double) 90;
                if (rotd < 90) {
                    r += ra * 2 * rotrate;
                } else {
                    r += ra * 2 * (1 - rotrate);
                }
                break;
            case 5:
                // Same wave keyed to the constant bn * 2; the compound assignment truncates, so bn
                // 3 adds 10 * 6 / 90 ≈ 0.67, which is lost, leaving -5 while r stays at or above
                // 5.
                r -= ra;
                int rotd1 = bn * 2;
                rotd1 %= 180;
                double rotrate1 = (rotd1 % 90) / (double) 90;
                if (rotd1 < 90) {
                    r += ra * 2 * rotrate1;
                } else {
                    r += ra * 2 * (1 - rotrate1);
                }
                break;
            default:
                break;
        }
        switch (base) {
            case 1:
                // Step lengths are r - ra on x and r + ra on y, and y moves down for a positive
                // sine, unlike the default.
                x += (r - ra) * Global.cos[rot / 5] / 1000;
                y += (r + ra) * Global.sin[rot / 5] / 1000;
                break;
            case 2:
                // Both axes take the same signed tan factor, with lengths r - ra and r + ra.
                x += (r - ra) * getTan(rot)[0] * Global.tan[getTan(rot)[1]] / 1000;
                y += (r + ra) * getTan(rot)[0] * Global.tan[getTan(rot)[1]] / 1000;
                break;
            default:
                // Plain polar step with screen y flipped; rot / 5 indexes the tables, so rot must
                // be non-negative.
                x += r * Global.cos[rot / 5] / 1000;
                y -= r * Global.sin[rot / 5] / 1000;
                break;
        }
    }

    /**
     * Splits an angle into its offset within a 90-degree quadrant and a sign: +1 for quotients 0
     * and 2, -1 otherwise. Example: 100 gives {-1, 10}, and 200 gives {1, 20}.
     */
    private int[] getTan(int tan) {
        int[] result = new int[2];
        result[1] = tan % 90;
        if (tan / 90 == 0 || tan / 90 == 2) {
            result[0] = 1;
        } else {
            result[0] = -1;
        }
        return result;
    }

    /**
     * Lifetime in logic ticks; -1 disables it.
     */
    public void setTime(int time) {
        liveTime = time;
    }

    /**
     * Sets quicken, the per-tick radius growth and energy fall speed.
     */
    public void setSpeed(int speed) {
        quicken = speed;
    }

    // 子弹转移能量
    public void transferEnergy() {
        // Player bullets stay alive; others drop a PlaneEnergy at their point into
        // Global.energyVect and end.
        if (type != 0) {
            // 回收子弹
            planeEnergy = new PlaneEnergy(0, 2);
            planeEnergy.setPosition(x, y);
            Global.energyVect.addElement(planeEnergy);

            killBullet();
        }
    }

    // 消灭子弹
    public void killBullet() {
        // Type 0 bullets ignore this call.
        if (type != 0) {
            living = false;
        }
    }

    public int getBulletType() {
        return type;
    }

    public int[] getPosition() {
        // Returns a new array on each call, so callers can keep or change it.
        return new int[] {x, y};
    }

    /**
     * Any exception, including one from a null ag, yields null.
     */
    public CollisionArea getCollisionArea() {
        CollisionArea area = null;
        try {
            //得到当前帧的碰撞区域
            area = ag.getCurrFrame().getCollisionArea(0);
        } catch (Exception e) {

        }
        return area;
    }

    /**
     * Player bullets (type 0) test the fort, boat and plane lists. All other types test only the
     * player plane. Enemies in state DEAD are skipped before getHurtValue runs, so they do not end
     * the bullet.
     */
    private void hurtLogic() {
        if (type == 0) {
            // getHurtValue ends the bullet, but the loops keep going, so one tick can damage every
            // overlapping live enemy in all three lists, each by power.
            for (int i = 0; i < Global.enemyFortVect.size(); i++) {
                if (judgeCollision(((EnemyPlane) Global.enemyFortVect.elementAt(i)).getPosition(), ((EnemyPlane) Global.enemyFortVect.elementAt(i)).getCurrentCollisionArea())) {
                    if (((EnemyPlane) Global.enemyFortVect.elementAt(i)).getState() != EnemyPlane.DEAD) {
                        ((EnemyPlane) Global.enemyFortVect.elementAt(i)).addHP(-getHurtValue());
                    }
                }
            }
            for (int i = 0; i < Global.enemyBoatVect.size(); i++) {
                if (judgeCollision(((EnemyPlane) Global.enemyBoatVect.elementAt(i)).getPosition(), ((EnemyPlane) Global.enemyBoatVect.elementAt(i)).getCurrentCollisionArea())) {
                    if (((EnemyPlane) Global.enemyBoatVect.elementAt(i)).getState() != EnemyPlane.DEAD) {
                        ((EnemyPlane) Global.enemyBoatVect.elementAt(i)).addHP(-getHurtValue());
                    }
                }
            }
            for (int i = 0; i < Global.enemyPlaneVect.size(); i++) {
                if (judgeCollision(((EnemyPlane) Global.enemyPlaneVect.elementAt(i)).getPosition(), ((EnemyPlane) Global.enemyPlaneVect.elementAt(i)).getCurrentCollisionArea())) {
                    if (((EnemyPlane) Global.enemyPlaneVect.elementAt(i)).getState() != EnemyPlane.DEAD) {
                        ((EnemyPlane) Global.enemyPlaneVect.elementAt(i)).addHP(-getHurtValue());
                    }
                }
            }
        } else {
            // Non-player bullets are tested against the player's hurt boxes only.
            if (judgeCollision(Global.plane.getPosition(), Global.plane.getHurtCollisionArea())) {
                Global.plane.addHP(-getHurtValue());
            }
        }
    }

    /**
     * The bullet top is y + area.y, raised to at least area.height: y 20, area.y -8 and height 16
     * give 12, so 16 is used. A null bullet box means no hit.
     */
    private boolean judgeCollision(int[] locate, CollisionArea ca) {
        return (bulletCollisionArea == null) ? false : Tool.intersects(x + bulletCollisionArea.x, y + bulletCollisionArea.y > bulletCollisionArea.height ? y + bulletCollisionArea.y : bulletCollisionArea.height, bulletCollisionArea.width, bulletCollisionArea.height, locate[0] + ca.x, locate[1] + ca.y, ca.width, ca.height);
    }

    /**
     * True at the first target box that overlaps the bullet box; an empty array or a null bullet
     * box gives false.
     */
    private boolean judgeCollision(int[] locate, CollisionArea[] ca) {
        if (bulletCollisionArea != null) {
            for (int i = 0; i < ca.length; i++) {
                if (Tool.intersects(x + bulletCollisionArea.x, y + bulletCollisionArea.y > bulletCollisionArea.height ? y + bulletCollisionArea.y : bulletCollisionArea.height, bulletCollisionArea.width, bulletCollisionArea.height, locate[0] + ca[i].x, locate[1] + ca[i].y, ca[i].width, ca[i].height)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }
}
