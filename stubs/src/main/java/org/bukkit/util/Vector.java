// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.util;

public class Vector {
    private final double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * New vector; Bukkit's multiply changes this one.
     */
    public Vector multiply(double factor) {
        return new Vector(x * factor, y * factor, z * factor);
    }
}
