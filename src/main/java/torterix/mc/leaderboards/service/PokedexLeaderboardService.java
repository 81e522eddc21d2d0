package torterix.mc.leaderboards.service;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokedex.CaughtCount;
import com.cobblemon.mod.common.api.pokedex.CaughtPercent;
import com.cobblemon.mod.common.api.pokedex.PokedexManager;
import com.cobblemon.mod.common.api.pokedex.entry.DexEntries;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Serviço para ranqueado do "Pokédex Caught %" usando a API da Cobblemon.
 *
 * Retorna a página (top 10 por página) do pokédex caught percent
 */
public final class PokedexLeaderboardService {
	private static final int PAGE_SIZE = 10;

	private PokedexLeaderboardService() {}

	// Regex para capturar UUIDs em nomes de arquivos .nbt dentro da pasta pokedex da Cobblemon
	private static final Pattern UUID_FILE =
			Pattern.compile("([0-9a-fA-F\\-]{36})\\.nbt$");

	// Cache simples para evitar recomputar tudo a cada página
	private static List<Entry> cachedEntries = List.of();
	private static long lastCacheTime = 0;
	private static final long CACHE_TTL_MS = 300_000L; // 5 min
	/**
	 * While a computation runs, concurrent callers all receive this same future.
	 */
	private static CompletableFuture<List<Entry>> activeTask = null;

	public static synchronized CompletableFuture<List<Entry>> getAllEntriesAsync(MinecraftServer server) {
		// An empty result is never served from the cache, so with no players found every call
		// recomputes.
		if (System.currentTimeMillis() - lastCacheTime < CACHE_TTL_MS && !cachedEntries.isEmpty()) {
			return CompletableFuture.completedFuture(cachedEntries);
		}

		if (activeTask != null) {
			return activeTask;
		}

		activeTask = CompletableFuture.supplyAsync(() -> {
			List<Entry> computed;
			try {
				computed = computeAllEntries(server);
			} catch (RuntimeException e) {
				// A failed scan clears the task too, so the next call starts a fresh one.
				synchronized (PokedexLeaderboardService.class) {
					activeTask = null;
				}
				throw e;
			}
			synchronized (PokedexLeaderboardService.class) {
				cachedEntries = computed;
				lastCacheTime = System.currentTimeMillis();
				// Cleared under the same lock that guards the cache check, so the next caller sees
				// the new cache rather than the finished task.
				activeTask = null;
			}
			return computed;
		});
		return activeTask;
	}

	/**
	 * Entrada do ranqueado do Pokédex.
	 */
	public record Entry(
			UUID uuid,
			String name,
			float caughtPercent,
			int caughtCount,
			int totalSpecies) {}

	/**
	 * Resultado de uma página de ranqueado.
	 */
	public record PageResult(int page, int totalPages, List<Entry> entries) {}

	/**
	 * Calcular de forma assíncrona uma página do leaderboard(community global).
	 *
	 * @param server        servidor Minecraft
	 * @param requestedPage página solicitada (1-based)
	 * @return CompletableFuture contendo um PageResult
	 */
	public static CompletableFuture<PageResult> getPokedexCaughtPercentPageAsync(MinecraftServer server, int requestedPage) {
		return getAllEntriesAsync(server).thenApply(all -> {
			// The page is clamped to 1..totalPages. For example, 25 entries with page 5 requested
			// return page 3, which is indices 20 to 24.
			int totalPages = Math.max(1, (int) Math.ceil(all.size() / (double) PAGE_SIZE));
			int page = Math.min(Math.max(1, requestedPage), totalPages);

			int from = (page - 1) * PAGE_SIZE;
			int to = Math.min(from + PAGE_SIZE, all.size());
			// from reaches all.size() only when the list is empty.
			List<Entry> slice = from >= all.size() ? List.of() : all.subList(from, to);

			return new PageResult(page, totalPages, slice);
		});
	}

	/**
	 * Players come from pokedex files on disk, so offline players are included. A UUID whose
	 * pokedex data throws while loading is skipped.
	 */
	private static List<Entry> computeAllEntries(MinecraftServer server) {
		Set<UUID> uuids = findKnownCobblemonPokedexUuids(server);

		int totalSpecies = computeTotalSpecies();

		List<Entry> entries = new ArrayList<>(uuids.size());
		for (UUID uuid : uuids) {
			PokedexManager manager;
			try {
				manager = Cobblemon.playerDataManager.getPokedexData(uuid);
			} catch (Exception e) {
				continue;
			}

			// Null, NaN and infinite values become 0, so the sort below stays well defined.
			float percent = safeFloat(CaughtPercent.INSTANCE.calculate(manager));
			int caught = safeInt(CaughtCount.INSTANCE.calculate(manager));

			// Without a known name, the first 8 characters of the UUID are shown.
			String name = resolvePlayerName(server, uuid).orElse(shortUuid(uuid));
			entries.add(new Entry(uuid, name, percent, caught, totalSpecies));
		}

		// Sorted by percent, highest first, then by caught count, highest first, then by name
		// ignoring case.
		entries.sort(Comparator
				.comparing(Entry::caughtPercent, Comparator.reverseOrder())
				.thenComparing(Entry::caughtCount, Comparator.reverseOrder())
				.thenComparing(Entry::name, String.CASE_INSENSITIVE_ORDER));

		return entries;
	}

	private static Set<UUID> findKnownCobblemonPokedexUuids(MinecraftServer server) {
		// Pasta world/ (pai do caminho ROOT do mundo salvo)
		Path worldRoot = server.method_27050(class_5218.field_24182).getParent();
		// The world root is the parent of the saved root path. A missing pokedex folder gives an
		// empty set.
		Path pokedexDir = worldRoot.resolve("pokedex");

		Set<UUID> uuids = new HashSet<>();
		if (!Files.exists(pokedexDir)) {
			return uuids;
		}

		// Walks subfolders too. Any regular file whose name ends in 36 hex-or-dash characters plus
		// ".nbt" is a candidate.
		try (Stream<Path> walk = Files.walk(pokedexDir)) {
			walk.filter(Files::isRegularFile)
					.forEach(path -> {
						String fileName = path.getFileName().toString();
						Matcher m = UUID_FILE.matcher(fileName);
						if (!m.find()) return;
						try {
							// The pattern accepts any mix of hex digits and dashes, so names that
							// do not form a valid UUID are dropped here.
							uuids.add(UUID.fromString(m.group(1)));
						} catch (IllegalArgumentException ignored) {
							// ignore
						}
					});
		} catch (IOException | UncheckedIOException ignored) {
			// Se ler falhar, retorna o que conseguiu (ou vazio)
		}

		return uuids;
	}

	/**
	 * Counts distinct species ids, so several dex entries for one species count once.
	 */
	private static int computeTotalSpecies() {
		// Conta as espécies distintas entre as entradas do registry de DexEntries
		Set<Object> speciesIds = new HashSet<>();
		for (PokedexEntry entry : DexEntries.INSTANCE.getEntries().values()) {
			speciesIds.add(entry.getSpeciesId());
		}
		return speciesIds.size();
	}

	private static Optional<String> resolvePlayerName(MinecraftServer server, UUID uuid) {
		// Preferir jogador online (nome atual)
		class_3222 online = server.method_3760().method_14602(uuid);
		if (online != null) {
			return Optional.ofNullable(online.method_7334().getName());
		}

		// Tentar cache de GameProfiles
		try {
			Optional<GameProfile> cached = server.method_3793().method_14512(uuid);
			return cached.map(GameProfile::getName);
		} catch (Exception ignored) {
			return Optional.empty();
		}
	}

	private static String shortUuid(UUID uuid) {
		String s = uuid.toString();
		// This is the part before the first dash of the standard 36-character form.
		return s.substring(0, Math.min(8, s.length()));
	}

	private static float safeFloat(Float v) {
		return (v == null || Float.isNaN(v) || Float.isInfinite(v)) ? 0.0f : v;
	}

	private static int safeInt(Integer v) {
		return v == null ? 0 : v;
	}
}
