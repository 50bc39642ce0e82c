package it.talnenor.notebookitalia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import feed.FeedServer;
import it.talnenor.notebookitalia.activities.MainActivity;
import it.talnenor.notebookitalia.configutation.ConstantsVars;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, out of the normal test run (mvn test -Dtest=AppLauncher): the stub feed server with
 * the videos of stubs/videos.txt, then MainActivity. Prints the rows of both tabs and saves the
 * window as target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		List<String[]> videos = FeedServer.read(Paths.get("stubs/videos.txt"));
		FeedServer server = new FeedServer(videos);
		ConstantsVars.YOUTUBE_FEED = server.url();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Video: " + VideoTabsTest.rows(VideoTabsTest.waitForRows(main, videos.size())));

		View window = main.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (OutputStream out = new FileOutputStream("target/main.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		main.getSupportActionBar().setSelectedNavigationItem(1);
		System.out.println("Preferiti: " + VideoTabsTest.rows(VideoTabsTest.waitForRows(main, 0)));
		server.stop();
	}

}
