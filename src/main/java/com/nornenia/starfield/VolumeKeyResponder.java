/*
 * Implemented by starfield views that react to the volume keys; StarfieldActivity calls each
 * method once per key press.
 */
package com.nornenia.starfield;

public interface VolumeKeyResponder {
	public void VolumeKeyUpPressed();
	public void VolumeKeyDownPressed();

}
