// Stand-in for FML's ModContainer, which no registry here serves: the game's handle on a loaded mod.
package net.neoforged.fml;

public class ModContainer {
}
