/*
 * Client entrypoint whose only step is registering the client payload receivers through
 * LeaderboardsClientNetworking.initClient.
 */
package torterix.mc.leaderboards.client;

import torterix.mc.leaderboards.client.network.LeaderboardsClientNetworking;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class LeaderboardsClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		LeaderboardsClientNetworking.initClient();
	}
}
