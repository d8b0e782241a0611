/*
 * Holds per-level images and site positions read from a config. load clears both lists, and for
 * each index below Total_num it loads the image named by level_i_png and builds a Site from
 * level_i_siteX and level_i_siteY, so the two lists stay index-aligned.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class LevelCatalog {

    private static Vector images = new Vector();
    private static Vector sites = new Vector();

    public static void load(basic.Config config) {
        images.removeAllElements();
        sites.removeAllElements();
        int total = config.getInt("Total_num", 0);
        for (int i = 0; i < total; i++) {
            String filename = config.getString(new StringBuffer("level_").append(i).append("_png").toString(), "");
            Image img = basic.Animation.loadImage(filename);
            images.addElement(img);
            int x = config.getInt(new StringBuffer("level_").append(i).append("_siteX").toString(), 0);
            int y = config.getInt(new StringBuffer("level_").append(i).append("_siteY").toString(), 0);
            Site site = new Site(x, y);
            sites.addElement(site);
        }
    }

    public static int getCount() {
        return images.size();
    }

    /**
     * Valid indices run from 0 to getCount() - 1, and any other index makes Vector throw
     * ArrayIndexOutOfBoundsException.
     */
    public static Image getImage(int index) {
        return (Image) images.elementAt(index);
    }

    public static Site getSite(int index) {
        return (Site) sites.elementAt(index);
    }
}
