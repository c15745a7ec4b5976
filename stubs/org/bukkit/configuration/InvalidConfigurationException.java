// Bukkit API stand-in.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
}
