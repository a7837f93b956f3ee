/*
 * Each stage waits on a condition by polling the main looper through TestServer.waitFor: the
 * splash finishing, home sections appearing, and cover images decoding. The intent SplashAc starts
 * is used to build MainActivity, so the launch data comes from the server just as in a real start.
 */
package com.telribex.jiaozitool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telribex.jiaozitool.home.widget.VerticalListViewTemp;
import com.telribex.jiaozitool.splash.SplashAc;
import com.youth.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start example, not a test: plays the host's part (API stand-in, permissions, launches), follows SplashAc
 * to MainActivity, prints the home tab, draws the screen to target/start-home.png.
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // 系统授予清单里申请的权限
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().visible().get();
        TestServer.waitFor(splash::isFinishing);
        // The next activity the splash started, with the extras it put there.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();

        TabLayout tabs = main.findViewById(R.id.tl_tablayout);
        View decor = main.getWindow().getDecorView();
        // Sections appear only after home data arrives, so wait until at least one
        // VerticalListViewTemp is in the tree.
        TestServer.waitFor(() -> !find(decor, VerticalListViewTemp.class).isEmpty());
        StringBuilder out = new StringBuilder("首页分类:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(' ').append(tabs.getTabAt(i).getText());
        }
        out.append("\n").append(tabs.getTabAt(0).getText()).append(" 页: 轮播 ")
                .append(((Banner<?, ?>) main.findViewById(R.id.banner)).getRealCount()).append(" 个");
        for (View section : find(decor, VerticalListViewTemp.class)) {
            RecyclerView grid = section.findViewById(R.id.rlv_view);
            out.append("\n  ").append(((TextView) section.findViewById(R.id.tv_type_name)).getText())
                    .append(": ").append(grid.getAdapter().getItemCount()).append(" 个");
        }
        System.out.println(out);

        // 等封面图加载完再截图；Picasso 的分发线程按（模拟的）时钟批量回送，所以让时钟往前走
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Hidden images draw nothing in the screenshot, so they are skipped; a visible one is
            // done once it has a drawable.
            return find(decor, ImageView.class).stream()
                    .allMatch(image -> !image.isShown() || ((ImageView) image).getDrawable() != null);
        });
        // Picasso 的图淡入 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // At xhdpi a dp is 2 px, so the 360x640 dp screen is 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File png = new File("target/start-home.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // Quality is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("屏幕截图: " + png.getAbsolutePath());
    }

    /**
     * Depth-first search that collects matches in tree order; a match's children are not searched,
     * so matches nested inside it are skipped.
     */
    private static List<View> find(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
