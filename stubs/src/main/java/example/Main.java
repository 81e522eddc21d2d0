// The example: starts the game with the mod on GAMEDIR for PLAYER, then performs one action a line
// from standard input, printing the open screen and the named armor stands after each.
package example;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: GAMEDIR PLAYER, then one action a line on standard input");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Game game = new Game(Path.of(args[0]), args[1]);
        game.settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            out.println("> " + line);
            try {
                game.act(line);
            } catch (Exception e) {
                out.println("error: " + e.getMessage());
            }
            out.print("screen:\n" + game.screen().indent(2));
            out.print("stands:\n" + game.standsText().indent(2));
        }
        game.stop();
    }
}
