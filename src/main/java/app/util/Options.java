/*
 * Keeps one realized MIDP Player per sound name, trying .wav files first and .amr files only if no
 * .wav loads. play() stops whatever is current and starts one Player. stop() and the Players' own
 * events, handled in playerUpdate under the same lock, clear current and rewind finished or
 * stopped Players to the start. Call load() before play(); unload() closes every Player and
 * returns the object to the unloaded state.
 */
package app.util;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Loads and plays sound effects through MIDP media Players.
 */

public final class Options implements PlayerListener {
    private Player[] players = null;
    private String[] sounds;
    private Player current = null;
    private int loopCount = -1;
    private static final String[][] MIME_TYPES = {{".mid", "audio/midi"}, {".mp3", "audio/mpeg"}, {".wav", "audio/x-wav"},
            {".xwav", "audio/wav"}, {".au", "audio/basic"}, {".ton", "audio/x-tone-seq"}, {".amr", "audio/amr"}};
    /**
     * Indexes into MIME_TYPES whose extensions load() tries, in this order.
     */
    private static int[] CHECK_INDEXES = {2, 6};
    // WAV and AMR

    /** Get a MIME type for given file extension, defaulting to .mid. */
    private static String mimeTypeFor(String ext) {
        for (int i = 0; i < MIME_TYPES.length; i++)
            if (ext.endsWith(MIME_TYPES[i][0])) return MIME_TYPES[i][1];
        return MIME_TYPES[0][0];
    }

    /** Constructor does nothing but nullify. */
    public Options() {
        current = null;
        players = null;
    }

    /** Check if sound effects for this object have been loaded. */
    public final boolean isLoaded() {
        return (players != null);
    }

    /** Whether a sound started by play() is still playing. */
    public final boolean isPlaying() {
        return current != null;
    }

    /** Load appropriate Players and their respective sound files.
     * @param files String[]
     */
    public final void load(String[] files) {
        // Each pass rebuilds the whole array for one extension; an array with no loaded Player is
        // dropped, so isLoaded() stays false and the next extension is tried.
        for (int k = 0; k <  CHECK_INDEXES.length; k++) {
            if (loadPlayers(files, MIME_TYPES[CHECK_INDEXES[k]][0]) > 0) break;
            else players = null;
        }
    }

    /** Load actual Players from the given file base and with a given extension.
     * @param files String[]
     * @param extension String
     * @return int Number of successfully loaded players.
     */
    private int loadPlayers(String[] files, String extension) {
        sounds = files;
        int loaded = 0;
        players = new Player[sounds.length];
        for (int i = 0; i < sounds.length; i++) {
            try {
                // A name "shot" with ".wav" opens the resource "shot.wav".
                String file = (sounds[i] + extension);
                players[i] = Manager.createPlayer(this.getClass().getResourceAsStream(file), mimeTypeFor(file));
                players[i].addPlayerListener(this);
                players[i].realize();
                loaded++;
            }
            catch (Exception exc) {
                // A sound that fails leaves a null slot, which play() skips; only successes are
                // counted.
                System.out.println("MediaException: " + sounds[i] + extension + " " + exc.toString());
                if (players[i] != null) players[i].close();
                players[i] = null;
            }
        }
        return loaded;
    }

    /** Unloads the current sound effects. */
    public final void unload() {
        if (players == null) return;

        stop();
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].removePlayerListener(this);
                players[i].close();
                players[i] = null;
            }
        }
        players = null;
    }

    /**
     * Starts the sound at the given index, stopping any sound playing.
     * @param index int
     * @param loops int Loop count; values below 1 loop forever.
     */
    public final void play(int index, int loops) {
        if (players == null) return;

        synchronized (this) {
            if (current != null) {stop();}
            // Loop counts below 1 become -1, which MIDP treats as looping until stopped; play(i,
            // 0) repeats forever.
            if (loops < 1) loops = -1;
            current = players[index];
            if (current != null) {
                // The field copy lets playerUpdate clear current when a counted run reaches
                // END_OF_MEDIA.
                loopCount = loops;
                current.setLoopCount(loops);
                try { current.start(); }
                catch (Exception ex) { current = null; }
            }
        }
    }

    /** Stop playing all sound immediately. */
    public final void stop() {
        synchronized (this) {
            if (current != null) {
                try { current.stop(); }
                catch (Exception ex) { }
                // Player.stop() posts STOPPED, which playerUpdate answers by rewinding the Player
                // to 0.
                current = null; loopCount = -1;
            }
        }
    }

    public final void playerUpdate(Player player, String event, Object eventData) {
        synchronized (this) {
            // Endless runs (-1) keep current set; counted runs clear it and rewind, so the next
            // play starts at 0. Rewind failures are ignored.
            if (event == PlayerListener.END_OF_MEDIA) {
                if (loopCount != -1) {
                    current = null; loopCount = -1;
                    try { player.setMediaTime(0); }
                    catch (Exception ex) { }
                }
            }
            else if (event == PlayerListener.STOPPED) {
                // Rewinding on stop makes a later start() play the sound from the beginning.
                try { player.setMediaTime(0); }
                catch (Exception ex) { }
            }
        }
    }
}
