// Stand-in for UpdateAppUtils' UpdateConfig.
package model;

public class UpdateConfig {
    /** A forced update cannot be put off. */
    public boolean force;
}
