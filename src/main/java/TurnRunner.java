/*
 * Runs one computer-controlled seat on its own thread, polling the game about every 500 ms and
 * acting only when that seat is due. In state 0, when this seat declares, it picks a level; in
 * state 1, on this seat's turn, it plays a card; both wait 400 ms before applying.
 */
import java.util.Random;

public class TurnRunner implements Runnable
{
	private static final Random random = new Random();

	public TurnRunner(TrickPlayEngine game, int seat, int depth)
	{
		this.game = game;
		this.seat = seat;
		this.depth = depth;
	}

	public void start()
	{
		if(isRunning())
			return;
		stopRequested = false;
		new Thread(this).start();
	}

	public void stop()
	{
		stopRequested = true;
		// Blocks the caller until run sees the flag and finishes its current pass, including any
		// search and pause.
		while(isRunning())
		{
		}
	}

	public boolean isRunning()
	{
		return running;
	}

	private void chooseLevel()
	{
		Integer selected = game.chooseBestLevel(depth);
		if (selected == null)
			return;
		try
		{
			Thread.sleep(400);
		}
		catch(Exception e)
		{
		}
		game.chooseLevel(selected);
	}
	
	private void playCard()
	{
		Integer selected = game.chooseBestPlayByDepth(depth);
		if (selected == null)
			return;
		try
		{
			Thread.sleep(400);
		}
		catch(Exception e)
		{
		}
		game.applyPlay(selected);
	}
	
	public void run()
	{
		long time = 0;
		
		running = true;
		
		while(!stopRequested)
		{
			time = System.currentTimeMillis();

			switch(game.getState())
			{
				case 0:
					if (game.getDeclarerSeat() == seat)
						chooseLevel();
					break;

				case 1:
					if(game.getCurrentSeat() == seat)
						playCard();
					break;
			}

			// Sleeps for what is left of the 500 ms period: a pass that took 120 ms sleeps 380,
			// and one over 500 ms does not sleep.
			time = (500 - System.currentTimeMillis()) + time;
			
			if(time > 0)
			{
				try
				{
					Thread.sleep(time);
				}
				catch(Exception e)
				{
				}
			}
		}

		running = false;
	}

	private TrickPlayEngine game = null;
	private int seat = 0;
	private int depth = 0;
	private volatile boolean stopRequested = true;
	private volatile boolean running = false;
}
