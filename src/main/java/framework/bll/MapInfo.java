package framework.bll;

import framework.bll.load.MapList;

public class MapInfo {
	public final static int UNIVERSE = 0;//地图类型：太空
	public final static int LAND = 1;//地图类型：陆地
	public final static int SEA = 2;//地图类型：大海
	public final static int YES = 1;//是
	public final static int NO = 0;//否
	public final static boolean _NO = false;//否
	public final static boolean _YES = true;//是
	//获得当前地图id
	public static int getCurMapId()
	{
		// Finds the entry matching both mapLevel and mapIndex, and returns -1 when none matches.
		// The getters below index datas directly, so passing -1 to them throws.
		int tempId = -1;
		for(int i = 0; i < MapList.datas.length; i ++)
		{
			if(MapList.datas[i].mapLevel == WorldMap.mapLevel
					&& MapList.datas[i].mapIndex == WorldMap.mapIndex)
			{
				tempId = i;
				break;
			}
		}
		return tempId;
	}
	
	//获得当前地图类型
	public static int getCurMapType(int mapId)
	{
		return MapList.datas[mapId].mapType;
	}
	//获得当前地图是不是有雾	
	public static boolean getCurHaveFog(int mapId)
	{
		// Any value other than NO counts as true.
		return MapList.datas[mapId].haveFog != NO;
	}
	//获得当前地图是不是有景	
	public static boolean getCurHaveScenery(int mapId)
	{
		return MapList.datas[mapId].haveScenery != NO;
	}
	//获得当前地图路径名字
	public static String getCurScenPathName(int mapId)
	{
		return MapList.datas[mapId].scenName;
	}
	//获得当前地图配置列表名字
	public static String getCurScenListName(int mapId)
	{
		return MapList.datas[mapId].scenListName;
	}
	//初始化地图层数
	public static int getCurLayerSum(int mapId)
	{
		// SEA checks only the exact values YES and NO, and an unknown mapType adds nothing, so
		// both cases return 0. LAND gives 2 whether or not there is fog.
		int tempSum = 0;
		switch(MapList.datas[mapId].mapType)
		{
		//1 只有远景 可以不带雾
		case UNIVERSE:
			if(MapList.datas[mapId].haveScenery == NO)
			{
				tempSum = 2;//地图层 + 敌机
			}
			else
			{
				tempSum = 4;//远景 + 星云 + 地图层 + 敌机
			}
			break;
			//2 只有雾，没近景
		case LAND:
			if(MapList.datas[mapId].haveFog == NO)
			{
				tempSum = 2;//地图层 + 敌机
			}
			else
			{
				tempSum = 2;//地图层 + 敌机
			}
			break;
			//3 有带雾的近景
		case SEA:
			if(MapList.datas[mapId].haveFog == NO && MapList.datas[mapId].haveScenery == NO)
			{
				tempSum = 3;//地图层 + 敌机+前景
			}
			else if(MapList.datas[mapId].haveFog == YES && MapList.datas[mapId].haveScenery == NO)
			{
				tempSum = 4;//地图层 + 敌机 + 雾 + 前景
			}
			else if(MapList.datas[mapId].haveFog == NO && MapList.datas[mapId].haveScenery == YES)
			{
				tempSum = 6;//地图层 + 敌机+  前景 + 远景 + 星云 + 流星
			}
			else if(MapList.datas[mapId].haveFog == YES && MapList.datas[mapId].haveScenery == YES)
			{
				tempSum = 7;//地图层 + 敌机+ 雾 + 前景 + 远景 + 星云 + 流星
			}
			break;
		}	
		return tempSum;
	}
}
