// Stand-in for RongCloud IMLib's HardwareResource (not served): the resources a module may hold.
package io.rong.imlib.model;

public class HardwareResource {
    public enum ResourceType { VIDEO, AUDIO }
}
