package com.nordanex;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The start (not a test): runs the game under Robolectric on a 360x640 screen and plays the
 * script named by -Dscript, one command a line:
 * wait MS | tap X Y | press X Y | drag X Y | release X Y | back | pause | resume |
 * dialog yes|no | shot FILE.png | # comment.
 * With no script it waits a second and writes target/shots/start.png.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartGame {
	@Test
	public void start() throws Exception {
		String script = System.getProperty("script");
		List<String> lines = script == null ? List.of("wait 1000", "shot target/shots/start.png")
				: Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
		Host host = Host.launch();
		for (String line : lines) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			switch (w[0]) {
			case "wait": host.waitMs(Long.parseLong(w[1])); break;
			case "tap": host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "press": host.press(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "drag": host.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "release": host.release(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "back": host.back(); break;
			case "pause": host.pause(); break;
			case "resume": host.resume(); break;
			case "dialog": host.dialog(w[1].equals("yes")); break;
			case "shot":
				File f = new File(w[1]);
				host.screenshot(f);
				System.out.println("screenshot: " + f.getAbsolutePath());
				break;
			default: throw new IllegalArgumentException("unknown command: " + line);
			}
		}
	}
}
