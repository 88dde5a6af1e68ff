// Stand-in for the missing sound device (this machine has no sound card): it plays nothing.
// A Clip that keeps the data, 'plays' it silently on a thread for its real duration
// (frameCount / frame rate) and loop count, and posts START and STOP to its listeners.
package stubs.audio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Unlike a real Java Sound line, open and close post no OPEN or CLOSE events to listeners, and the
 * playback position is worked out from elapsed nanoTime rather than from frames actually rendered.
 */
public class SilentClip implements Clip {
    private final CopyOnWriteArrayList<LineListener> listeners = new CopyOnWriteArrayList<LineListener>();
    private AudioFormat format;
    private int frameCount, pos, loops;
    private boolean open;
    private Thread player; // non-null while running
    private long startedAt; // nanoTime when pos was last set while running

    /**
     * Only the byte length is used, to derive frameCount; the data and offset are ignored, whereas
     * a real Clip buffers the samples.
     */
    public synchronized void open(AudioFormat format, byte[] data, int offset, int length) {
        if (open) throw new IllegalStateException("already open");
        this.format = format;
        frameCount = length / Math.max(1, format.getFrameSize());
        pos = 0;
        open = true;
    }

    public void open(AudioInputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = stream.read(buf)) > 0;) out.write(buf, 0, n);
        open(stream.getFormat(), out.toByteArray(), 0, out.size());
    }

    public void open() { throw new IllegalArgumentException("a Clip needs data to open"); }

    public void start() { play(0); }

    /** Starts playback; it then loops back count more times (LOOP_CONTINUOUSLY: until stop). */
    public void loop(int count) { play(count); }

    private void play(int count) {
        Thread t;
        synchronized (this) {
            if (!open || player != null) return;
            loops = count;
            if (pos >= frameCount) pos = 0;
            startedAt = System.nanoTime();
            t = player = new Thread(this::run, "silent-clip");
            t.setDaemon(true);
        }
        post(LineEvent.Type.START);
        t.start();
    }

    private void run() {
        Thread self = Thread.currentThread();
        try {
            while (true) {
                long ms;
                synchronized (this) { ms = (long) ((frameCount - pos) * 1000f / rate()); }
                Thread.sleep(ms);
                synchronized (this) {
                    if (player != self) return;
                    if (loops == 0) { pos = frameCount; player = null; break; }
                    if (loops > 0) loops--;
                    pos = 0;
                    startedAt = System.nanoTime();
                }
            }
        } catch (InterruptedException e) {
            return; // stop() or close() posted the STOP
        }
        post(LineEvent.Type.STOP);
    }

    public void stop() {
        synchronized (this) {
            if (player == null) return;
            pos = getFramePosition();
            player.interrupt();
            player = null;
        }
        post(LineEvent.Type.STOP);
    }

    public void close() {
        stop();
        synchronized (this) { open = false; }
    }

    private void post(LineEvent.Type type) {
        LineEvent event = new LineEvent(this, type, getLongFramePosition());
        for (LineListener l : listeners) l.update(event);
    }

    private float rate() { return Math.max(1f, format.getFrameRate()); }

    public synchronized int getFramePosition() {
        if (player == null) return pos;
        return (int) Math.min(frameCount, pos + (System.nanoTime() - startedAt) * rate() / 1e9);
    }

    public synchronized void setFramePosition(int frame) {
        pos = Math.max(0, Math.min(frameCount, frame));
        startedAt = System.nanoTime();
    }

    public long getLongFramePosition() { return getFramePosition(); }
    public synchronized int getFrameLength() { return open ? frameCount : AudioSystem.NOT_SPECIFIED; }
    public synchronized long getMicrosecondLength() { return open ? (long) (frameCount * 1e6 / rate()) : AudioSystem.NOT_SPECIFIED; }
    public long getMicrosecondPosition() { return open ? (long) (getFramePosition() * 1e6 / rate()) : 0; }
    public void setMicrosecondPosition(long us) { if (open) setFramePosition((int) (us * rate() / 1e6)); }
    /**
     * Ignored: every loop replays from frame 0 to the end, whereas a real Clip repeats only the
     * span between its loop points.
     */
    public void setLoopPoints(int start, int end) {}
    public synchronized boolean isRunning() { return player != null; }
    public boolean isActive() { return isRunning(); }
    public synchronized boolean isOpen() { return open; }
    /**
     * Returns at once, whereas a real DataLine's drain blocks until its queued data has played.
     */
    public void drain() {}
    public void flush() {}
    public synchronized AudioFormat getFormat() { return format; }
    public synchronized int getBufferSize() { return open ? frameCount * format.getFrameSize() : 0; }
    public int available() { return 0; }
    public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    public Line.Info getLineInfo() { return SilentMixerProvider.CLIP; }
    public Control[] getControls() { return new Control[0]; }
    public boolean isControlSupported(Control.Type type) { return false; }
    public Control getControl(Control.Type type) { throw new IllegalArgumentException("no controls"); }
    public void addLineListener(LineListener listener) { listeners.addIfAbsent(listener); }
    public void removeLineListener(LineListener listener) { listeners.remove(listener); }
}
