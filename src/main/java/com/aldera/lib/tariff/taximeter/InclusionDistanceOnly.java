/*
 * Tracks the free distance still included in the tariff and splits a stream of track inputs where
 * that allowance runs out. Each apply call consumes one input and returns the next inclusion state
 * together with the inputs to forward; the object itself never changes, so the caller must use the
 * returned state for the following input. When the allowance is used up, an
 * EndOfInclusionTrackInput marker is placed into the output and the state becomes InclusionEmpty.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.EndOfInclusionTrackInput;
import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.TrackDataInput;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.functional.Tuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class InclusionDistanceOnly
    implements TaximeterInclusion
{

  private final long freeDistance;

  InclusionDistanceOnly(final long freeDistance)
  {
    this.freeDistance = freeDistance;
  }

  @Override
  public boolean isEmpty()
  {
    return false;
  }

  @Override
  public Tuple<TaximeterInclusion, List<TrackInput>> apply(final TrackInput input)
  {
    final TaximeterInclusion first;
    final List<TrackInput> second;
    // A non-positive allowance or an incoming end marker ends inclusion at once: the output is an
    // end marker followed by the input, so an incoming marker appears twice.
    if(freeDistance > 0 && !(input instanceof EndOfInclusionTrackInput))
    {
      if(input instanceof TrackDataInput)
      {
        second = new ArrayList<>();

        // accounting of free distance which included
        final TrackDataInput trackDataInput = (TrackDataInput)input;
        // Example: 1000 free against a segment of 400 leaves 600 and a new
        // InclusionDistanceOnly(600); a segment of exactly 1000 leaves 0, so the segment passes
        // whole and the marker follows it.
        final long distanceAfterInclusion = freeDistance - trackDataInput.getDistanceTotal();
        if(distanceAfterInclusion > 0)
        {
          second.add(trackDataInput);
          first = new InclusionDistanceOnly(distanceAfterInclusion);
        }
        else if(distanceAfterInclusion == 0)
        {
          second.add(trackDataInput);
          second.add(EndOfInclusionTrackInput.getInstance());
          first = InclusionEmpty.getInstance();
        }
        else // distanceAfterInclusion < 0
        {
          // On overshoot the fraction free/total goes to decompose, e.g. 1000 free of 1500 gives
          // 0.666… at Defaults.mathContext precision; parts.one goes before the marker and
          // parts.two after it.
          final Tuple<TrackDataInput,TrackDataInput> parts =
              trackDataInput.decompose(new BigDecimal(freeDistance)
                  .divide(new BigDecimal(trackDataInput.getDistanceTotal()),
                          Defaults.mathContext)
              );
          second.add(parts.one);
          second.add(EndOfInclusionTrackInput.getInstance());
          second.add(parts.two);
          first = InclusionEmpty.getInstance();
        }
      }
      else
      {
        // Inputs other than track data, such as idle periods, pass through without consuming
        // distance and keep this state.
        first = this;
        second = Collections.singletonList(input);
      }
    }
    else
    {
      first = InclusionEmpty.getInstance();
      second = Arrays.<TrackInput>asList(
                EndOfInclusionTrackInput.getInstance(),
                input
               );
    }
    return Tuple.<TaximeterInclusion,List<TrackInput>>create(first, second);
  }

  @Override
  public long getFreeTime()
  {
    return 0;
  }

  @Override
  public long getFreeDistance()
  {
    return freeDistance;
  }

  @Override
  public String toString()
  {
    return "InclusionDistanceOnly{" +
           "freeDistance=" + freeDistance +
           '}';
  }

  @Override
  public boolean equals(final Object o)
  {
    boolean result = true;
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
      final InclusionDistanceOnly that = (InclusionDistanceOnly) o;

      if(getFreeDistance() != that.getFreeDistance())
      {
        result = false;
      }
    }
    return result;
  }

  @Override
  public int hashCode()
  {
    return (int) (getFreeDistance() ^ (getFreeDistance() >>> 32));
  }
}
