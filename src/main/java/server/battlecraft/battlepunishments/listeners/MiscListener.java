package server.battlecraft.battlepunishments.listeners;

import org.bukkit.event.Listener;

/**
 * Listens to no event yet.
 */
public class MiscListener implements Listener {
}
