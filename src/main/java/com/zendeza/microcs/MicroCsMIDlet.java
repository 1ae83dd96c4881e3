/*
 * Runs the bootstrap's initialization when the MIDlet starts, then shows the main screen on this
 * MIDlet's display.
 */
package com.zendeza.microcs;

import com.zendeza.engine.GameMIDlet;

import unnamed.GameBootstrap;
import unnamed.Screens;

public class MicroCsMIDlet extends GameMIDlet {
    @Override
    public final void onStart() {
        GameBootstrap.init();
        GameMIDlet.getInstance().display.setCurrent(Screens.main());
    }
}
