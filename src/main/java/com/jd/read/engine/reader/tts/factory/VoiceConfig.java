/*
 * Holds the voice settings an engine uses: an enabled flag, name, label, speed and pitch.
 * Subclasses decide through applyState how the enabled flag and name change. Speed and pitch are
 * private and can be changed only together, through setSpeedAndPitch.
 */
package com.jd.read.engine.reader.tts.factory;

public abstract class VoiceConfig {

    protected boolean enabled;
    protected String name;
    protected String label;
    private float speed;
    private int pitch;

    public VoiceConfig(boolean enabled, String engineName, String engineLabel, float speed, int pitch) {
        this.enabled = enabled;
        this.name = engineName;
        this.label = engineLabel;
        this.speed = speed;
        this.pitch = pitch;
    }

    public float getSpeed() {
        return speed;
    }

    public int getPitch() {
        return pitch;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Both values are replaced in one call, so a caller must pass the current pitch to change only
     * the speed.
     */
    public void setSpeedAndPitch(float speed, int pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }

    abstract public void applyState(boolean enabled, String name);
}
