/*
 * Tracks the free time included in the tariff and cuts the stream of track inputs where it runs
 * out. Moving-track data and idle periods both consume the allowance by their total duration,
 * while other inputs pass through and keep the current state. apply returns a new state with the
 * inputs to forward. accountTime does the arithmetic and, on exhaustion, emits an
 * EndOfInclusionTrackInput and switches to InclusionEmpty.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.Decomposable;
import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.EndOfInclusionTrackInput;
import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.TrackIdleInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class InclusionTimeOnly
    implements TaximeterInclusion
{

  private final long freeTime;

  InclusionTimeOnly(final long freeTime)
  {
    this.freeTime = freeTime;
  }

  @Override
  public boolean isEmpty()
  {
    return false;
  }

  @Override
  public Tuple<TaximeterInclusion, List<TrackInput>> apply(final TrackInput input)
  {
    final Tuple<TaximeterInclusion, List<TrackInput>> result;
    // A non-positive allowance or an incoming end marker ends inclusion immediately, emitting the
    // marker ahead of the input.
    if(freeTime > 0 && !(input instanceof EndOfInclusionTrackInput))
    {
      if(input instanceof TrackDataInput)
      {
        final TrackDataInput trackDataInput = (TrackDataInput)input;
        // The same object is passed twice so accountTime can forward it as a TrackInput or split
        // it as a Decomposable, which lets one method serve both data and idle inputs.
        result = accountTime(trackDataInput.getDurationTotal(), trackDataInput, trackDataInput);
      }
      else if(input instanceof TrackIdleInput)
      {
        final TrackIdleInput trackIdleInput = (TrackIdleInput)input;
        result = accountTime(trackIdleInput.getDurationTotal(), trackIdleInput, trackIdleInput);
      }
      else
      {
        result = Tuple.<TaximeterInclusion,List<TrackInput>>create(this, Collections.singletonList(input));
      }
    }
    else
    {
      result = Tuple.<TaximeterInclusion,List<TrackInput>>create(
                  InclusionEmpty.getInstance(),
                  Arrays.<TrackInput>asList(
                      EndOfInclusionTrackInput.getInstance(),
                      input
                  )
               );
    }
    return result;
  }

  private <V extends TrackInput>
  Tuple<TaximeterInclusion, List<TrackInput>> accountTime(final long durationTotal,
                                                          final TrackInput trackInput,
                                                          final Decomposable<V> trackDecomposableInput)
  {
    final List<TrackInput> second = new ArrayList<>();

    // accounting of free time which included
    final long timeAfterInclusion = this.freeTime - durationTotal;
    final TaximeterInclusion inclusion;
    // Example: 120 free against 45 leaves InclusionTimeOnly(75); against exactly 120 the input
    // passes whole and the marker follows it.
    if(timeAfterInclusion > 0)
    {
      second.add(trackInput);
      inclusion = new InclusionTimeOnly(timeAfterInclusion);
    }
    else if(timeAfterInclusion == 0)
    {
      second.add(trackInput);
      second.add(EndOfInclusionTrackInput.getInstance());
      inclusion = InclusionEmpty.getInstance();
    }
    else
    {
      // Overshoot splits by freeTime over duration, e.g. 60 of 90 gives 0.666… at
      // Defaults.mathContext precision, with parts.one before the marker and parts.two after it.
      final Tuple<V,V> parts =
          trackDecomposableInput.decompose(new BigDecimal(freeTime)
              .divide(new BigDecimal(durationTotal),
                      Defaults.mathContext)
          );
      second.add(parts.one);
      second.add(EndOfInclusionTrackInput.getInstance());
      second.add(parts.two);
      inclusion = InclusionEmpty.getInstance();
    }
    return Tuple.create(inclusion, second);

  }

  @Override
  public long getFreeTime()
  {
    return freeTime;
  }

  @Override
  public long getFreeDistance()
  {
    // This state holds no distance allowance, so free distance is always reported as 0.
    return 0;
  }

  @Override
  public String toString()
  {
    return "InclusionTimeOnly{" +
           "freeTime=" + freeTime +
           '}';
  }

  @Override
  public boolean equals(final Object o)
  {
    boolean result;
    if(this == o)
    {
      result = true;
    }
    else if(o == null || getClass() != o.getClass())
    {
      result = false;
    }
    else
    {
      final InclusionTimeOnly that = (InclusionTimeOnly) o;
      result = (getFreeTime() == that.getFreeTime());
    }
    return result;
  }

  @Override
  public int hashCode()
  {
    return (int) (getFreeTime() ^ (getFreeTime() >>> 32));
  }
}
