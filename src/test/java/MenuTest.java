/*
 * Checks the menu screens of the running MIDlet: main menu rows open their screens with and
 * without the Continue row, the options list sets seat names and skills that a new game takes up,
 * and the text forms and label strings match the resource files under /text/ar/. Host.home runs
 * before each test, so every test starts from the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
	}

	@Before
	public void home() throws Exception
	{
		Host.home();
	}

	static String resource(String name) throws Exception
	{
		// A missing file makes getResourceAsStream return null, and the read below then throws
		// NullPointerException.
		InputStream is = MenuTest.class.getResourceAsStream("/text/ar/" + name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int ch; (ch = is.read()) != -1;)
			out.write(ch);
		// The bytes are read one at a time and decoded as UTF-8 only once the whole file is in.
		return new String(out.toByteArray(), "UTF-8");
	}

	@Test
	public void mainMenuRowsOpenTheirScreens() throws Exception
	{
		MainMenu menu = MainMenu.getInstance();
		// Hidden so that rows 0 to 4 line up with the screens array.
		menu.setContinueVisible(false);
		Displayable[] screens = {GameTypeList.getInstance(), MainMenu2.getInstance(), HelpForm.getInstance(), GetGameForm.getInstance(), AboutForm.getInstance()};
		for (int row = 0; row < screens.length; row++)
		{
			Host.select(menu, row);
			// The wait's result is not checked; assertSame reports a screen that never appeared.
			Host.waitFor(screens[row]);
			assertSame(screens[row], Host.current());
		}

		// With Continue on top the same screens sit one row lower.
		menu.setContinueVisible(true);
		// With Continue shown, Help moves from row 2 to row 3.
		Host.select(menu, 3);
		Host.waitFor(HelpForm.getInstance());
		assertSame(HelpForm.getInstance(), Host.current());
		// Restored so later tests see the five-row menu.
		menu.setContinueVisible(false);
		assertEquals(5, menu.size());
	}

	/**
	 * Opens the seat's setup form from the options list, writes its private name field and skill
	 * choice, and then sends okCommand or cancelCommand by field name.
	 */
	static void editSeat(MainMenu2 options, int seat, String name, int skill, String command) throws Exception
	{
		Host.select(options, seat);
		// The form is found by type because the test holds no reference to it.
		assertTrue(Host.until(() -> Host.current() instanceof PlayerSetupForm));
		PlayerSetupForm form = (PlayerSetupForm) Host.current();
		((TextField) Host.field(form, "nameField")).setString(name);
		((ChoiceGroup) Host.field(form, "skillGroup")).setSelectedIndex(skill, true);
		Host.command(form, command);
		assertTrue(Host.waitFor(options));
	}

	@Test(timeout = 60000)
	public void optionsNameTheSeatsAndSetTheirSkill() throws Exception
	{
		MainMenu2 options = MainMenu2.getInstance();
		editSeat(options, 1, "Sami", 0, "okCommand");
		editSeat(options, 1, "Nour", 2, "cancelCommand");
		// The cancelled edit leaves the earlier accepted name and skill 0 in place.
		assertEquals("Sami", options.getLabel(1));
		assertEquals(0, options.getSkill(1));

		// An empty name falls back to the seat's own name.
		editSeat(options, 2, "", 1, "okCommand");
		assertEquals(Strings.getInstance().seatNames[2], options.getLabel(2));

		Host.command(options, "backCommand");
		assertTrue(Host.waitFor(MainMenu.getInstance()));

		TrickPlayEngine game = Host.newGame(false);
		assertEquals("Sami", game.getHand(1).getTitle());
		assertEquals(Strings.getInstance().seatNames[2], game.getHand(2).getTitle());
		TurnRunner[] tasks = (TurnRunner[]) Host.field(BoardScreen.getInstance(), "tasks");
		// tasks[0] and tasks[1] carry the skills set for seats 1 and 2, so the runner array starts
		// at seat 1.
		assertEquals(0, Host.field(tasks[0], "depth"));
		assertEquals(1, Host.field(tasks[1], "depth"));
	}

	@Test
	public void textFormsShowTheirFilesAndGoBack() throws Exception
	{
		Form[] forms = {HelpForm.getInstance(), GetGameForm.getInstance(), AboutForm.getInstance()};
		String[] files = {"help.txt", "getgame.txt", "about.txt"};
		for (int i = 0; i < forms.length; i++)
		{
			// The first item of each form must hold the file's full text; the file name is the
			// failure message.
			assertEquals(files[i], resource(files[i]), ((StringItem) forms[i].get(0)).getText());
			Main.getInstance().show(forms[i]);
			Host.waitFor(forms[i]);
			Host.command((CommandListener) forms[i], "backCommand");
			Host.waitFor(MainMenu.getInstance());
			assertSame(MainMenu.getInstance(), Host.current());
		}
	}

	@Test
	public void labelsComeFromTheTextFilesInCaseOrder() throws Exception
	{
		Strings s = Strings.getInstance();
		String[][] labels = {
			{s.menuTitle, s.okLabel, s.cancelLabel, s.backLabel, s.exitLabel},
			{s.continueLabel, s.newGameLabel, s.optionsLabel, s.instructionsLabel, s.getGameLabel, s.aboutLabel,
				s.gameTypeLabel, s.singlePlayerLabel, s.partnershipLabel,
				s.seatNames[0], s.seatNames[1], s.seatNames[2], s.seatNames[3],
				s.playerLabel, s.nameLabel, s.skillLabel, s.skillNames[0], s.skillNames[1], s.skillNames[2]},
			{s.kingdomNames[0], s.kingdomNames[1], s.kingdomNames[2], s.kingdomNames[3], s.kingdomNames[4],
				s.currentResultsLabel, s.partFinishedLabel, s.kingdomFinishedLabel, s.gameFinishedLabel,
				s.yourTeamLabel, s.opponentTeamLabel}};
		String[] files = {"cmds.txt", "menu.txt", "game.txt"};
		for (int f = 0; f < files.length; f++)
		{
			// Splitting on runs of CR and LF drops blank lines and accepts either line ending;
			// each file must have exactly one line per label, in order.
			String[] lines = resource(files[f]).split("[\r\n]+");
			assertEquals(files[f], labels[f].length, lines.length);
			for (int i = 0; i < lines.length; i++)
				assertEquals(files[f] + " line " + (i + 1), lines[i], labels[f][i]);
		}
	}
}
