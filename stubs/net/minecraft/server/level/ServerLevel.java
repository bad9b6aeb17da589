// Stand-in for Minecraft's ServerLevel: a server world that counts the particles it is asked to send.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private int particlesSent;

    public ServerLevel() {
        super(false);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {
        particlesSent += count;
        return count;
    }

    public int getParticlesSent() {
        return particlesSent;
    }
}
