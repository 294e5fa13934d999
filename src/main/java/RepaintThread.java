/**
 * Loops forever, asking the midlet's gameCanvas to repaint every 60 ms while it is the current
 * display; any exception is printed and the loop continues.
 */
class RepaintThread extends Thread {
    
    MainMidlet midlet;
    
    RepaintThread(final MainMidlet midlet) {
        this.midlet = midlet;
    }
    
    public void run() {
        while (true) {
            try {
                if (MainMidlet.display.getCurrent() == this.midlet.gameCanvas) {
                    this.midlet.gameCanvas.repaint();
                }
                Thread.sleep(60L);
            }
            catch (Exception ex) {
                System.out.println("Exception caught " + ex);
            }
        }
    }
}
