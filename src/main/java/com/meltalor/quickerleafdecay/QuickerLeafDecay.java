/*
 * Declares the mod's entry class, supplying the id under which the leaf-decay break handler
 * subscribes to events, plus a shared logger.
 */
package com.meltalor.quickerleafdecay;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(QuickerLeafDecay.MOD_ID)
public class QuickerLeafDecay {
    public static final String MOD_ID = "quickerleafdecay";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Left empty because the break handler registers itself through its event-subscriber
     * annotation rather than through this bus.
     */
    public QuickerLeafDecay(IEventBus modEventBus, ModContainer modContainer) {

    }
}
