package com.cyvevel.common.state;

/**
 * On/off flag shared by the rules of one rider group, so only one vehicle of the group is out at a
 * time.
 */
public class Toggle {
    private boolean on;

    public Toggle(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
