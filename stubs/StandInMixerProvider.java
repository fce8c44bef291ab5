import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A plain stand-in for a sound device, for machines without one: it is not a real device. Java
 * Sound finds it through META-INF/services when the stand-ins' jar is on the class path; its one
 * mixer, StandInMixer, hands out lines that write what they play to files (StandInLine).
 */
public final class StandInMixerProvider extends MixerProvider {
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { StandInMixer.INSTANCE.getMixerInfo() };
	}

	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info.equals(StandInMixer.INSTANCE.getMixerInfo())) {
			return StandInMixer.INSTANCE;
		}
		throw new IllegalArgumentException("not the stand-in mixer: " + info);
	}
}
