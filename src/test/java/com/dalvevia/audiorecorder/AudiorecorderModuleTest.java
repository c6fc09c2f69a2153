/*
 * Exercises the audio recorder module under Robolectric by calling its methods by name through the
 * generated binding, with arguments shaped as a script passes them: strings and doubles. Each test
 * starts from a fresh module on mounted external storage, named AudioTest.3gp with default format
 * and encoder. The private fields mRecorder and mp are read by reflection to check the shadowed
 * MediaRecorder and MediaPlayer. Start, stop and the player calls share module state, so the order
 * of calls within a test matters.
 */
package com.dalvevia.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import java.lang.reflect.Field;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.titanium.TiContext;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Calls the module through its binding, as the host does for a script's Audiorecorder.x(...). */
@RunWith(RobolectricTestRunner.class)
public class AudiorecorderModuleTest {
	private final AudiorecorderModuleBindingGen binding = new AudiorecorderModuleBindingGen();
	private AudiorecorderModule module;

	@Before
	public void setUp() throws Exception {
		module = (AudiorecorderModule) binding.newInstance(new TiContext());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		call("setFileName", "AudioTest", "3gp");
		call("setAudioFormat", "DEFAULT");
		call("setAudioEncoder", "DEFAULT");
	}

	private Object call(String name, Object... args) throws Exception {
		// Each call gets a new invocation bound to the module, as the host makes one per script
		// call.
		return ((KrollMethod) binding.getBinding(name)).invoke(new KrollInvocation(module), args);
	}

	private Object field(String name) throws Exception {
		Field f = AudiorecorderModule.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(module);
	}

	@Test
	public void recordsToTheNamedFileAndStops() throws Exception {
		// A leading dot on the extension is not doubled, so memo plus .amr gives memo.amr.
		call("setFileName", "memo", ".amr");
		assertEquals("memo.amr", call("getFileName"));
		assertEquals(Boolean.TRUE, call("start"));
		assertEquals(Boolean.TRUE, call("getStatus"));
		// stop returns the file's full path under external storage; a second stop, with nothing
		// recording, returns the text RECORD_NOT_STARTED instead.
		String path = (String) call("stop");
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/memo.amr", path);
		assertEquals(Boolean.FALSE, call("getStatus"));
		assertEquals("RECORD_NOT_STARTED", call("stop"));
	}

	@Test
	public void startWhileRecordingReleasesTheFirstRecorder() throws Exception {
		call("start");
		// The first recorder is kept so its state can be checked after start replaces it in the
		// field.
		MediaRecorder first = (MediaRecorder) field("mRecorder");
		assertEquals(Boolean.TRUE, call("start"));
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf((MediaRecorder) field("mRecorder")).getState());
		call("stop");
	}

	@Test
	public void fileNamesGetOneDot() throws Exception {
		call("setFileName", "memo", "3gp");
		assertEquals("memo.3gp", call("getFileName"));
		// Lengths are doubles, as script numbers arrive; the name is that many digits or capital
		// letters, plus one dot and the extension.
		call("setRandomFileName", 8.0, "mp4");
		assertTrue(((String) call("getFileName")).matches("[0-9A-Z]{8}\\.mp4"));
		call("setRandomFileName", 3.0, ".mp4");
		assertTrue(((String) call("getFileName")).matches("[0-9A-Z]{3}\\.mp4"));
	}

	@Test
	public void settingsReachTheRecorder() throws Exception {
		call("setMaxDuration", 5000.0);
		call("setMaxFileSize", 4096.0);
		// Numbers come back as doubles, so 5000 reads back as 5000.0.
		assertEquals(5000.0, call("getMaxDuration"));
		assertEquals(4096.0, call("getMaxFileSize"));
		// Each setting is called twice, and the recorder keeps the first of each pair: MPEG_4 over
		// OGG, and AMR_NB over AAC.
		call("setAudioFormat", "MPEG_4");
		call("setAudioFormat", "OGG");
		call("setAudioEncoder", "AMR_NB");
		call("setAudioEncoder", "AAC");
		call("start");
		MediaRecorder recorder = (MediaRecorder) field("mRecorder");
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, shadowOf(recorder).getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, shadowOf(recorder).getAudioEncoder());
		assertEquals(5000, shadowOf(recorder).getMaxDuration());
		assertEquals(4096L, shadowOf(recorder).getMaxFileSize());
		call("stop");
		call("setMaxDuration", 108000.0);
		call("setMaxFileSize", 999999999.0);
	}

	@Test
	public void startWithoutStorageFails() throws Exception {
		// Read-only storage makes start fail without leaving the module marked as recording.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertEquals(Boolean.FALSE, call("start"));
		assertEquals(Boolean.FALSE, call("getStatus"));
	}

	@Test
	public void playsAndStopsAFile() throws Exception {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/memo.3gp";
		// Robolectric's player only prepares a source it has media info for; here that source is
		// 1000 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		call("playAudio", path);
		MediaPlayer player = (MediaPlayer) field("mp");
		assertTrue(player.isPlaying());
		call("stopAudio");
		assertFalse(player.isPlaying());
		// stopAudio also drops the player, so the field is null afterwards.
		assertNull(field("mp"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesTooFewArguments() throws Exception {
		call("setFileName", "memo");
	}
}
