// Stand-in for the Bukkit API: the item types used here.
package org.bukkit;

public enum Material { AIR, STONE, DIAMOND_SWORD, IRON_HELMET, WATCH, STAINED_GLASS_PANE }
