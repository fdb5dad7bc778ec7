package server.battlecraft.battlepunishments.util;

import org.bukkit.entity.Player;

/**
 * Holds a {@link Player} together with the reason for kicking them.
 */
public class KickPlayer {

    /**
     * Not final, so code in this package may change these before kickPlayer runs.
     */
    String reason;
    Player player;

    /**
     * Constructor for the KickPlayer class
     * @param player {@link Player} to target
     * @param reason {@link String} reason for the kick
     */
    public KickPlayer(Player player, String reason) {
        this.reason = reason;
        this.player = player;
    }

    /**
     * Returns the reason for the player kick.
     * @return {@link String} reason
     */
    public String getKickReason() {
        return this.reason;
    }

    /**
     * Kicks the given {@link Player} with the provided reason.
     */
    public void kickPlayer() {
        // A null player is not checked by the constructor, so it fails only here, with a
        // NullPointerException.
        player.kickPlayer(this.reason);
    }
}
