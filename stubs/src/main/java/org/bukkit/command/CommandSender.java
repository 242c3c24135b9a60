// Stand-in for the Bukkit API of a Minecraft server.
// This base class is the server console, which prints what it is sent.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import standin.Server;

public class CommandSender {
    public void sendMessage(String message) {
        Server.print(message.replaceAll("\u00a7.", ""));
    }

    /** How a chat component reaches this sender: the console prints its legacy text. */
    protected String render(BaseComponent component) {
        return component.toLegacyText();
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) {
            CommandSender.this.sendMessage(render(component));
        }
    }
}
