/*
 * Timer task that lowers a counter on each run and cancels itself once the counter reaches zero.
 */
package unnamed;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    public int remaining;

    public CountdownTask(int seconds) {
        // The extra one means that after the first run the counter equals the given seconds.
        this.remaining = seconds + 1;
    }

    public final void run() {
        remaining--;
        if (remaining == 0) {
            cancel();
        }
    }
}
