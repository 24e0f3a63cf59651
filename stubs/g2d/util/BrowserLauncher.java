// Stand-in for the g2d library: there is no browser here, so it prints the URL it was asked to open.
package g2d.util;

public class BrowserLauncher {
    public void openURLinBrowser(String url) {
	System.out.println("BrowserLauncher: open " + url);
    }
}
