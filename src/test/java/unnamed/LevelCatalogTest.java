/*
 * Loads the shipped levels.cfg, then two inline configs, into the static LevelCatalog. It checks
 * that each load replaces the previous count, images and sites.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelCatalogTest {

    @BeforeClass
    public static void device() {
        Screen.init();
    }

    private static basic.Config config(String text) {
        // getBytes uses the platform default charset; the texts here are plain ASCII.
        return new basic.Config(new ByteArrayInputStream(text.getBytes()));
    }

    @Test
    public void loadsImagesAndSitesAndReplacesThemOnReload() {
        LevelCatalog.load(basic.Animation.loadConfig("levels.cfg"));
        assertEquals(3, LevelCatalog.getCount());
        assertEquals(48, LevelCatalog.getImage(1).getWidth());
        assertEquals(32, LevelCatalog.getImage(1).getHeight());
        assertEquals(110, LevelCatalog.getSite(1).getX());
        assertEquals(30, LevelCatalog.getSite(1).getY());
        assertEquals(80, LevelCatalog.getImage(2).getWidth());
        assertEquals(150, LevelCatalog.getSite(2).getY());

        // Without a Total_num key the count is 0, even though a level 0 entry is given.
        LevelCatalog.load(config("level_0_png=level0.png\nlevel_0_siteX=5\n"));
        assertEquals(0, LevelCatalog.getCount());

        // Config trims the spaces around '=', and the absent siteY reads as 0.
        LevelCatalog.load(config("Total_num = 1\nlevel_0_png = level2.png\nlevel_0_siteX = 5\n"));
        assertEquals(1, LevelCatalog.getCount());
        assertEquals(40, LevelCatalog.getImage(0).getHeight());
        assertEquals(5, LevelCatalog.getSite(0).getX());
        assertEquals(0, LevelCatalog.getSite(0).getY());
    }
}
