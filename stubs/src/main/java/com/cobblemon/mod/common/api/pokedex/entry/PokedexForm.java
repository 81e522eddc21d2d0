// Stand-in for Cobblemon's PokedexForm: one form of a dex species.
package com.cobblemon.mod.common.api.pokedex.entry;

public record PokedexForm(String name) {
}
