package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Plain stand-in for the Nokia UI API's FullCanvas, which no package registry serves: a MIDP
 * Canvas that puts itself in full-screen mode, nothing more.
 */
public abstract class FullCanvas extends Canvas
{
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
