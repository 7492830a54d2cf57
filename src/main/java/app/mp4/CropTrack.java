/*
 * Presents a range of another track's samples as a track of its own, named "crop(" plus the source
 * name plus ")". Per-sample arrays and lists are cut from startSample up to but not including
 * endSample. The array from F is filtered by value and shifted, composition offset runs are
 * re-split to fit the range, and the remaining members delegate to the wrapped track, including
 * close.
 */
package app.mp4;

import cd.a_2;
import cd.f_2;
import cd.g_2;
import cd.h_2;

import com.coremedia.iso.boxes.CompositionTimeToSample;
import com.coremedia.iso.boxes.SampleDependencyTypeBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.SubSampleInformationBox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CropTrack extends a_2 {
    public int startSample;
    public int endSample;
    public g_2 track;

    public CropTrack(g_2 track, long startSample, long endSample) {
        super("crop(" + track.getName() + ")");
        this.track = track;
        // Both bounds are narrowed to int, so they must fit in an int.
        this.startSample = (int) startSample;
        this.endSample = (int) endSample;
    }

    // Keeps the entries that fall inside the cropped range, shifted so the range starts at zero.
    @Override
    public synchronized long[] F() {
        // A null array from the source track yields null here as well.
        if (track.F() == null) {
            return null;
        }

        long[] samples;
        long[] origSamples = track.F();

        int origin = 0;

        // Counts leading entries below startSample. The loop stops at the first value at or above
        // it, so the array is assumed to be in ascending order.
        for (int i = 0; i < origSamples.length; i++) {
            if (origSamples[i] < startSample) {
                origin++;
            } else {
                break;
            }
        }

        int tail = origSamples.length;
        // Drops trailing entries greater than endSample, so a value equal to endSample is kept.
        // For {1, 30, 60, 90} with range 25 to 70, origin is 1, tail is 3, and the copy is {30,
        // 60}.
        for (int i = tail; i > 0; i--) {
            if (endSample < origSamples[i - 1]) {
                tail--;
            } else {
                break;
            }
        }
        samples = new long[tail - origin];
        System.arraycopy(track.F(), origin, samples, 0, samples.length);

        for (int i = 0; i < samples.length; i++) {
            // Rebases values onto the cropped range, so {30, 60} with startSample 25 becomes {5,
            // 35}.
            samples[i] -= startSample;
        }

        return samples;
    }

    @Override
    public SubSampleInformationBox I() {
        return track.I();
    }

    @Override
    public synchronized long[] L() {
        // Copies exactly endSample minus startSample values. System.arraycopy throws
        // IndexOutOfBoundsException if the source array is shorter than endSample.
        long[] samples = new long[endSample - startSample];
        System.arraycopy(track.L(), startSample, samples, 0, samples.length);
        return samples;
    }

    @Override
    public List<f_2> P() {
        // List.subList returns a view backed by the source list, so changes through either one
        // show in the other.
        return track.P().subList(startSample, endSample);
    }

    @Override
    public void close() throws IOException {
        track.close();
    }

    @Override
    public String getHandler() {
        return track.getHandler();
    }

    @Override
    public SampleDescriptionBox getSampleDescriptionBox() {
        return track.getSampleDescriptionBox();
    }

    @Override
    public List<SampleDependencyTypeBox.Entry> i0() {
        // An absent or empty source list is reported as null rather than sliced.
        if (track.i0() == null || track.i0().isEmpty()) {
            return null;
        }
        return track.i0().subList(startSample, endSample);
    }

    @Override
    public h_2 z() {
        return track.z();
    }

    // Trims the composition offset runs to the cropped sample range.
    @Override
    public List<CompositionTimeToSample.Entry> n() {
        // Walks the runs of sample count and offset, skipping whole runs that end at or before
        // entryStart. The first run that crosses the start is cut, middle runs are kept whole, and
        // the last run is cut at entryEnd. The new counts always add up to entryEnd minus
        // entryStart.
        List<CompositionTimeToSample.Entry> origCttsEntries = track.n();
        long entryStart = startSample;
        long entryEnd = endSample;

        if (origCttsEntries != null && !origCttsEntries.isEmpty()) {
            long timeToSamplesStopAt = 0;
            ListIterator<CompositionTimeToSample.Entry> origCttsIt = origCttsEntries.listIterator();
            List<CompositionTimeToSample.Entry> newCttsEntries = new ArrayList<CompositionTimeToSample.Entry>();
            while (true) {
                // Requires the runs to cover more than entryStart samples; otherwise next throws
                // NoSuchElementException.
                CompositionTimeToSample.Entry pairs = origCttsIt.next();
                if (timeToSamplesStopAt + pairs.count <= entryStart) {
                    timeToSamplesStopAt += pairs.count;
                } else {

                    if (timeToSamplesStopAt + pairs.count < entryEnd) {
                        // Keeps only the part of the crossing run after the start. With runs
                        // (3,a), (4,b), (5,c) and range 2 to 9, this adds (1,a), then (4,b) whole,
                        // then (2,c) at the end, for a total of 7.
                        newCttsEntries.add(new CompositionTimeToSample.Entry((int) (timeToSamplesStopAt + pairs.count - entryStart), pairs.offset));
                        timeToSamplesStopAt += pairs.count;
                        while (true) {
                            if (origCttsIt.hasNext()) {
                                pairs = origCttsIt.next();
                                if (timeToSamplesStopAt + pairs.count < entryEnd) {
                                    newCttsEntries.add(pairs);
                                    timeToSamplesStopAt += pairs.count;
                                } else {
                                    newCttsEntries.add(new CompositionTimeToSample.Entry((int) (entryEnd - timeToSamplesStopAt), pairs.offset));
                                    break;
                                }
                            } else {
                                // When the runs run out before entryEnd, the remaining samples get
                                // a closing run that reuses the last offset seen.
                                newCttsEntries.add(new CompositionTimeToSample.Entry((int) (entryEnd - timeToSamplesStopAt), pairs.offset));
                                break;
                            }
                        }
                    } else {
                        // The run covering the start also reaches past the end, so the whole range
                        // becomes one run. For example, (10,a) with range 2 to 5 gives (3,a).
                        newCttsEntries.add(new CompositionTimeToSample.Entry((int) (entryEnd - entryStart), pairs.offset));
                    }
                    return newCttsEntries;
                }
            }
        }
        // Null when the source has no composition offset entries.
        return null;
    }
}
