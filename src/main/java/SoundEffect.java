/**
 * Decodes up to ten tone voices and a start and end offset from one archive file, then mixes the
 * voices into signed 8-bit samples at 22050 Hz. fromArchive builds an instance from the raw bytes.
 * trimLeadingSilence can shift all delays and offsets earlier. toSound then synthesizes the mix
 * and turns the offsets from milliseconds into sample positions.
 */
final class SoundEffect {
    private int startOffset;
    private int endOffset;

    final static SoundEffect fromArchive(CacheArchive archive, int fileId, int groupId) {
        byte[] data = archive.getFileData(0, groupId, fileId);
        if (data == null) {
            return null;
        }

        return new SoundEffect(new Buffer(data));
    }

    private final byte[] synthesizeSamples() {
        int length = 0;
        for (int voice = 0; voice < 10; voice++) {
            // The clip lasts as long as the latest-ending voice, in milliseconds: delay plus
            // duration.
            if (voices[voice] != null && (voices[voice].duration + voices[voice].delay > length)) {
                length = voices[voice].duration + voices[voice].delay;
            }
        }

        if (length == 0) {
            return new byte[0];
        } else {
            // Milliseconds become samples at 22050 per second, so a 100 ms clip gives 2205
            // samples.
            int sampleCount = length * 22050 / 1000;
            byte[] samples = new byte[sampleCount];

            for (int voice = 0; voice < 10; voice++) {
                if (voices[voice] != null) {
                    int voiceSamples = voices[voice].duration * 22050 / 1000;
                    int start = voices[voice].delay * 22050 / 1000;
                    int[] generated = voices[voice].synthesize(voiceSamples, voices[voice]
                            .duration);

                    for (int sample = 0; sample < voiceSamples; sample++) {
                        // Each generated sample is scaled down by 256 and added onto whatever
                        // earlier voices left at that position, so overlapping voices are summed.
                        int mixed = samples[sample + start] + (generated[sample] >> 8);
                        // Clamp to the signed byte range
                        if ((mixed + 128 & ~0xff) != 0) {
                            // mixed >> 31 is 0 for positive overflow, giving 0 ^ 0x7f = 127. It is
                            // -1 for negative overflow, giving -1 ^ 0x7f = -128.
                            mixed = mixed >> 31 ^ 0x7f;
                        }

                        samples[sample + start] = (byte) mixed;
                    }
                }
            }

            return samples;
        }
    }

    final int trimLeadingSilence() {
        // The shift is counted in 20 ms steps. For delays 45 and 100 the steps are 2 and 5, so 40
        // ms comes off each delay, leaving 5 and 60.
        int minDelay = 9999999;
        int voice;
        for (voice = 0; voice < 10; ++voice)
            if (voices[voice] != null
                    && ((voices[voice]).delay / 20 < minDelay))
                minDelay = ((voices[voice]).delay / 20);
        if (startOffset < endOffset
                && startOffset / 20 < minDelay)
            minDelay = startOffset / 20;
        // The sentinel means no voice and no loop range was found, and zero means there is nothing
        // to trim. In both cases nothing changes and 0 is returned.
        if (minDelay != 9999999 && minDelay != 0) {
            for (voice = 0; voice < 10; ++voice)
                if (voices[voice] != null)
                    (voices[voice]).delay -= minDelay * 20;
            if (startOffset < endOffset) {
                startOffset -= minDelay * 20;
                endOffset -= minDelay * 20;
            }
            return minDelay;
        }
        return 0;
    }

    final SoundClip toSound() {
        byte[] samples = synthesizeSamples();
        return new SoundClip(22050, samples, 22050 * startOffset / 1000, 22050
                * endOffset / 1000);
    }

    private SoundTone[] voices = new SoundTone[10];

    private SoundEffect(Buffer buffer) {
        for (int i = 0; i < 10; i++) {
            // A nonzero byte marks a present voice. The position steps back so decode reads that
            // byte again.
            if (buffer.readUnsignedByte(0) != 0) {
                buffer.bufferPosition--;
                voices[i] = new SoundTone();
                voices[i].decode(buffer);
            }
        }

        // The start and end offsets follow the voice data and are in milliseconds.
        startOffset = buffer.readUnsignedShort((byte) 24);
        endOffset = buffer.readUnsignedShort((byte) 24);
    }

    private SoundEffect() {
    }

}
