/*
 * Handles the /tags command. With no arguments it opens page 1 of the tag menu for a player. With
 * "create <name>" it checks the craftchat.tag.create permission and then creates the tag through
 * Utils.createTag. Any other first argument is silently ignored, and every path returns true, so
 * Bukkit never shows its own usage message.
 */
package net.galtaro.craftchat.commands;

import net.galtaro.craftchat.utils.GUI;
import net.galtaro.craftchat.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TagCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
		
		if (args.length == 0) {
			// Only a player has a menu to open; the console gets nothing.
			if (commandSender instanceof Player) GUI.openMenu((Player) commandSender, 1);
			return true;
		}

		if (args[0].equalsIgnoreCase("create")) {
			// The argument count is checked before the permission, so a sender who gives no name
			// sees the usage text even without the permission.
			if(args.length == 1) {
				commandSender.sendMessage("§cSpatne pouzity prikaz pouzij: /tags create [nazev]");
				return true;
			}

			if(!commandSender.hasPermission("craftchat.tag.create")) {
				commandSender.sendMessage("§cNedostatecna prava k vytvoreni tagu!");
				return true;
			}

			// Only args[1] is used as the tag name, so any words after it are dropped.
			String tag = args[1];
			Utils.createTag(args[1]);
			commandSender.sendMessage("§aTag " + tag + " byl uspesne vytvoren!");
		}

		return true;
	}
}
