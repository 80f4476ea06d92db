/*
 * A stand-in for the Bukkit API's Vector: a point or velocity in three dimensions.
 */
package org.bukkit.util;

import com.google.common.base.MoreObjects;

public class Vector {
    private final double x;
    private final double y;
    private final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("x", x)
                          .add("y", y)
                          .add("z", z)
                          .toString();
    }
}
