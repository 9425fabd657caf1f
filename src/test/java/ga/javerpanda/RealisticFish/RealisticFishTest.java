/*
 * Each test builds a new Server over an empty temporary plugins folder, loads the plug-in's
 * compiled classes into it, and points System.out at a buffer so that everything the server and
 * the plug-in print can be read back. Each step goes through type(), which clears the buffer,
 * feeds console lines one by one and returns what they printed. number() and configure() build on
 * type() to find an entity's number in the entities listing, or to rewrite config.yml and reload.
 * Most assertions count regex matches in that output, so message wording and the listing format
 * are part of what is checked.
 */
package ga.javerpanda.RealisticFish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the plug-in does, loaded by the stand-in server from the build output and driven by typed
 * lines, as at the server's console.
 */
public class RealisticFishTest {
	/**
	 * A fresh folder per test means the config.yml read in startsWithItsConfigCommandAndRecipe can
	 * only be one the plug-in wrote while loading.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Kept so that restore() can put it back; without it, later tests in the same JVM would print
	 * into this test's buffer.
	 */
	private final PrintStream console = System.out;
	private Server server;

	@Before
	public void start() throws Exception {
		// Redirected before the Server exists so that output from loading and enabling the plug-in
		// is captured too; autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(printed, true));
		server = new Server(plugins.getRoot());
		// Reads the build's class folder, so the main classes must be compiled before these tests
		// run.
		server.load(new File("target/classes"));
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	/** Types the lines at the console and returns what it printed meanwhile. */
	private String type(String... lines) {
		// Clearing first makes the result cover only these lines, not earlier steps.
		printed.reset();
		for (String line : lines) {
			server.type(line);
		}
		return printed.toString();
	}

	/**
	 * Counts matches that do not overlap; with "\n" it counts printed lines, since every listing
	 * line and message ends in one.
	 */
	private static int count(String text, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(text);
		int found = 0;
		while (matcher.find()) {
			found++;
		}
		return found;
	}

	/** The number of the first entity whose line in the listing matches. */
	private int number(String regex) {
		// A listing line looks like "#7 SQUID "salmon" invisible at ..."; because . stops at a
		// newline, group 1 is the number of the first line holding the regex, and the test fails
		// with the regex as its message when no line does.
		Matcher matcher = Pattern.compile("#(\\d+) .*" + regex).matcher(type("entities"));
		assertTrue(regex, matcher.find());
		return Integer.parseInt(matcher.group(1));
	}

	private void configure(String settings) throws Exception {
		// Files.write needs the RealisticFish folder to exist already; the reload is what makes
		// the plug-in read the new settings.
		Files.write(new File(plugins.getRoot(), "RealisticFish/config.yml").toPath(), settings.getBytes());
		type("reload");
	}

	/**
	 * Rows of the 3 by 3 grid are split by / and - is an empty slot, giving iron over bow over
	 * string down the middle column.
	 */
	private static final String HARPOON = "craft -,IRON_INGOT,-/-,BOW,-/-,STRING,-";
	/**
	 * Matches only named fish squids; a squid spawned by the console's squid action lists as
	 * "SQUID at" with no name.
	 */
	private static final String FISH = "SQUID \"(normal|salmon|clownfish|pufferfish)\"";

	@Test
	public void startsWithItsConfigCommandAndRecipe() throws Exception {
		String config = new String(Files.readAllBytes(new File(plugins.getRoot(), "RealisticFish/config.yml").toPath()));
		assertTrue(config.contains("naturalspawn: true") && config.contains("output: true"));
		assertTrue(type("/rl").contains("[to Steve] [Realistic_fish] Commands:"));
		assertTrue(type(HARPOON).contains("Steve holds BOW:0 x1 \"Harpoon\" [Use this harpoon for hunt fishes!!!]"));
	}

	@Test
	public void helpOnlyForOp() {
		String help = type("/rl");
		assertEquals(6, count(help, "\\[to Steve\\]"));
		assertTrue(help.contains("Fish types: normal, salmon, clownfish, pufferfish."));
		String refused = type("deop", "/rl", "/rl normal 2", "/rl list", "/rl killall", "entities");
		// Four refusals, one for each /rl line typed after deop; the fifth counted line is Steve's
		// own entry in the listing.
		assertEquals(4, count(refused, "\\[to Steve\\] \\[RealisticFish\\]\\* You can't perform this command, you need: RealFish.op\n"));
		assertEquals(5, count(refused, "\n"));
		assertEquals(0, count(refused, "SQUID"));
	}

	@Test
	public void spawnsTheCountOrOneFishOfEachKind() {
		// "many" is not a number, so it spawns one fish and prints the same message as no count at
		// all, while "1" gives the counted message.
		String said = type("/rl normal 2", "/rl salmon", "/rl clownfish many", "/rl pufferfish 1");
		assertEquals(1, count(said, "\\[RealisticFish\\] 2 fishes successfully spawned."));
		assertEquals(1, count(said, "\\[RealisticFish\\] 1 fishes successfully spawned."));
		assertEquals(2, count(said, "\\[RealisticFish\\] Fish successfully spawned."));
		String world = type("entities");
		String[] kinds = {"normal", "salmon", "clownfish", "pufferfish"};
		// The index into kinds is the RAW_FISH data value: normal 0, salmon 1, clownfish 2,
		// pufferfish 3.
		for (int data = 0; data < 4; data++) {
			int fish = data == 0 ? 2 : 1;
			assertEquals(fish, count(world, "SQUID \"" + kinds[data] + "\" persistent invisible at 0.0 64.0 0.0 carries #"));
			assertEquals(fish, count(world, "DROPPED_ITEM RAW_FISH:" + data + " x1 pickupDelay=2147483647 at 0.0 64.0 0.0 rides #"));
		}
		// Steve, plus five fish squids and the five items they carry.
		assertEquals(11, count(world, "\n"));
	}

	@Test
	public void outputFalseSpawnsSilently() throws Exception {
		configure("naturalspawn: true\noutput: false\n");
		assertEquals("", type("/rl normal 2", "/rl salmon"));
		assertEquals(3, count(type("entities"), FISH));
	}

	@Test
	public void listsKindsAndRefusesOtherWords() {
		assertTrue(type("/rl list").contains("[RealisticFish] Fish types: normal, salmon, clownfish, pufferfish."));
		assertTrue(type("/rl shark").contains("[RealisticFish] This type of fish doesn't exists."));
	}

	@Test
	public void killallTakesNamedSquidsInTheAreaOrEverywhere() {
		// The natural squid at 20 60 0 brings its own fish at 20 61 0, so killall 5 around Steve
		// at 20 64 0 should take that fish and the salmon, but neither the unnamed squid nor the
		// normal fish 20 blocks away.
		type("/rl normal", "tp 20 64 0", "/rl salmon", "squid 20 60 0");
		assertTrue(type("/rl killall 5").contains("[RealisticFish] Fishes successfully removed."));
		String world = type("entities");
		assertEquals(1, count(world, FISH));
		assertEquals(1, count(world, "SQUID \"normal\" .*at 0.0 64.0 0.0 carries"));
		assertEquals(1, count(world, "SQUID at 20.0 60.0 0.0\n"));
		assertEquals(1, count(world, "DROPPED_ITEM"));
		type("tp 500 64 500", "/rl killall");
		world = type("entities");
		assertEquals(0, count(world, FISH) + count(world, "DROPPED_ITEM"));
		assertEquals(1, count(world, "SQUID"));
	}

	@Test
	public void naturalSquidBringsOneFishWhileNaturalspawn() throws Exception {
		// The fish of a natural squid spawns one block above it and is not persistent, unlike one
		// from /rl.
		String world = type("squid 5 60 5", "entities");
		assertEquals(2, count(world, "SQUID"));
		assertEquals(1, count(world, "SQUID at 5.0 60.0 5.0\n"));
		Matcher fish = Pattern.compile("SQUID \"(\\w+)\" invisible at 5.0 61.0 5.0 carries #(\\d+)").matcher(world);
		assertTrue(fish.find());
		int data = java.util.Arrays.asList("normal", "salmon", "clownfish", "pufferfish").indexOf(fish.group(1));
		assertTrue(world.contains("#" + fish.group(2) + " DROPPED_ITEM RAW_FISH:" + data + " x1 pickupDelay=2147483647"));
		configure("naturalspawn: false\noutput: true\n");
		// With naturalspawn off, the new squid adds no fish: two squids before, three after.
		assertEquals(3, count(type("squid 9 60 9", "entities"), "SQUID"));
	}

	@Test
	public void harpoonDropsTheShotFishAtSteve() {
		type(HARPOON, "/rl pufferfish", "tp 10 64 10");
		type("shoot " + number("SQUID \"pufferfish\""));
		String world = type("entities");
		assertEquals(0, count(world, "SQUID"));
		// The shot fish's item lands at Steve's position with no pickup delay; the two lines are
		// Steve and that item.
		assertEquals(1, count(world, "DROPPED_ITEM RAW_FISH:3 x1 pickupDelay=0 at 10.0 64.0 10.0\n"));
		assertEquals(2, count(world, "\n"));
		type("/rl clownfish");
		// Kills the clownfish's item first, to show the shot still removes a fish that carries
		// nothing.
		type("kill " + number("DROPPED_ITEM RAW_FISH:2"));
		type("shoot " + number("SQUID \"clownfish\""));
		assertEquals(0, count(type("entities"), "SQUID"));
	}

	@Test
	public void shotWithoutHarpoonDropsNothing() {
		type("/rl salmon");
		type("shoot " + number("SQUID \"salmon\""));
		// Only Steve is left: the fish and its item are gone and nothing was dropped.
		assertEquals(1, count(type("entities"), "\n"));
	}

	@Test
	public void fishDropsNothingWhenItDies() {
		// killall 1 from 30 60 30 takes the fish brought by the natural squid, leaving one named
		// and one unnamed squid to kill.
		type("/rl normal", "squid 30 60 30", "tp 30 60 30", "/rl killall 1");
		type("kill " + number("SQUID \"normal\""));
		type("kill " + number("SQUID at"));
		String world = type("entities");
		assertEquals(0, count(world, "SQUID"));
		assertEquals(1, count(world, "INK_SACK"));
		assertEquals(1, count(world, "INK_SACK:0 x1 pickupDelay=0 at 30.0 60.0 30.0"));
	}

	@Test
	public void fishWithoutItsItemGetsANewOne() {
		type("/rl clownfish", "tick 1");
		// Ending the first tick before the kill, then 600 more ticks, gives the plug-in time to
		// notice the missing item and put a new one on the fish.
		type("kill " + number("DROPPED_ITEM"), "tick 600");
		int fish = number("SQUID \"clownfish\"");
		assertEquals(1, count(type("entities"), "DROPPED_ITEM RAW_FISH:2 x1 pickupDelay=2147483647 at 0.0 64.0 0.0 rides #" + fish + "\n"));
	}

	@Test
	public void fishAreTrackedAgainOneTickAfterReload() {
		// Right after reload the shot leaves both fish in place, as the next assertion expects.
		type("/rl normal", "/rl salmon", "reload", HARPOON);
		type("shoot " + number("SQUID \"salmon\""));
		assertEquals(2, count(type("entities"), FISH));
		// The normal fish, scanned first, has lost its item.
		type("kill " + number("DROPPED_ITEM RAW_FISH:0"), "tick 1", "shoot " + number("SQUID \"salmon\""));
		String world = type("entities");
		assertEquals(1, count(world, "DROPPED_ITEM RAW_FISH:1 x1 pickupDelay=0 at 0.0 64.0 0.0\n"));
		assertEquals(1, count(world, "DROPPED_ITEM RAW_FISH:0 x1 pickupDelay=2147483647 at 0.0 64.0 0.0 rides #" + number("SQUID \"normal\"") + "\n"));
	}

	@Test
	public void stopLogsItsLine() throws Exception {
		// stop only makes type() return false, so the test disables the server itself, as main
		// does.
		assertFalse(server.type("stop"));
		server.disable();
		assertTrue(printed.toString().contains("[INFO] [RealisticFish] Plugin disabled(see you next time)"));
	}
}
