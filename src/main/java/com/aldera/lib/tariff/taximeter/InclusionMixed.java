/*
 * Tracks an allowance of free time and free distance used up together, and splits the stream of
 * track inputs where either one runs out. Data inputs consume both duration and distance, idle
 * inputs consume only time, and other inputs pass through untouched. apply picks between the
 * still-inside, time-exhausted and distance-exhausted cases, delegating the last two to
 * accountTimeOnly and accountDistanceOnly. Each result is a fresh state plus the inputs to
 * forward, with an EndOfInclusionTrackInput marking the end and InclusionEmpty as the state
 * afterwards.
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

final class InclusionMixed
    implements TaximeterInclusion
{

  private final long freeTime;
  private final long freeDistance;

  InclusionMixed(final long freeTime, final long freeDistance)
  {
    this.freeTime = freeTime;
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
    final Tuple<TaximeterInclusion, List<TrackInput>> result;
    // Both allowances must be positive; if either is zero or an end marker arrives, inclusion ends
    // at once and the marker is emitted ahead of the input.
    if(freeTime > 0 && freeDistance > 0 && !(input instanceof EndOfInclusionTrackInput))
    {
      if(input instanceof TrackDataInput)
      {
        final TrackDataInput trackDataInput = (TrackDataInput)input;
        final long timeAfterInclusion = this.freeTime - trackDataInput.getDurationTotal();
        final long distanceAfterInclusion = this.freeDistance - trackDataInput.getDistanceTotal();
        // Time is checked before distance, so when one segment exhausts both, the split comes from
        // the time ratio: 100 time and 1000 distance free against a segment of 200 and 3000 splits
        // at 0.5, not at 1000/3000.
        if(timeAfterInclusion <= 0)
        {
          result = accountTimeOnly(trackDataInput.getDurationTotal(), trackDataInput, trackDataInput);
        }
        else if(distanceAfterInclusion <= 0)
        {
          result = accountDistanceOnly(distanceAfterInclusion, trackDataInput);
        }
        else
        {
          // Example: 300 time and 2000 distance free against a segment of 100 and 500 leaves
          // InclusionMixed(200, 1500) and forwards the segment whole.
          result = Tuple.<TaximeterInclusion,List<TrackInput>>create(
                      new InclusionMixed(timeAfterInclusion, distanceAfterInclusion),
                      Collections.<TrackInput>singletonList(trackDataInput)
                   );
        }
      }
      else if(input instanceof TrackIdleInput)
      {
        final TrackIdleInput trackIdleInput = (TrackIdleInput)input;
        // Idle input reduces only the time allowance; accountTimeOnly carries freeDistance over
        // unchanged while time remains.
        result = accountTimeOnly(trackIdleInput.getDurationTotal(), trackIdleInput, trackIdleInput);
      }
      else
      {
        result = Tuple.<TaximeterInclusion,List<TrackInput>>create(this, Collections.<TrackInput>singletonList(input));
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

  /**
   * trackInput and trackDecomposableInput are the same object seen as two types: one is added to
   * the output as is, and the other is used only when the input must be split.
   */
  private <V extends TrackInput>
    Tuple<TaximeterInclusion, List<TrackInput>> accountTimeOnly(final long durationTotal,
                                                                final TrackInput trackInput,
                                                                final Decomposable<V> trackDecomposableInput)
  {
    final List<TrackInput> second = new ArrayList<>();

    // accounting of free time which included
    final long timeAfterInclusion = this.freeTime - durationTotal;
    final TaximeterInclusion inclusion;
    // Reaching zero or below ends the whole inclusion, however much free distance is still left.
    if(timeAfterInclusion > 0)
    {
      second.add(trackInput);
      inclusion = new InclusionMixed(timeAfterInclusion, freeDistance);
    }
    else if(timeAfterInclusion == 0)
    {
      second.add(trackInput);
      second.add(EndOfInclusionTrackInput.getInstance());
      inclusion = InclusionEmpty.getInstance();
    }
    else // timeAfterInclusion < 0
    {
      // The split fraction is free time over duration, e.g. 60 free of 90 gives 0.666… at
      // Defaults.mathContext precision; parts.one is forwarded before the end marker and parts.two
      // after it.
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

  private Tuple<TaximeterInclusion, List<TrackInput>> accountDistanceOnly(final long distanceAfterInclusion,
                                                                          final TrackDataInput trackDataInput)
  {
    final TaximeterInclusion first;
    final List<TrackInput> second = new ArrayList<>();

    if(distanceAfterInclusion > 0)
    {
      second.add(trackDataInput);
      first = new InclusionMixed(freeTime - trackDataInput.getDurationTotal(), distanceAfterInclusion);
    }
    else if(distanceAfterInclusion == 0)
    {
      second.add(trackDataInput);
      second.add(EndOfInclusionTrackInput.getInstance());
      first = InclusionEmpty.getInstance();
    }
    else // distanceAfterInclusion < 0
    {
      // Here the split fraction uses distance instead, e.g. 1000 free of a 1250 segment gives 0.8.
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
    return Tuple.create(first, second);
  }

  @Override
  public long getFreeTime()
  {
    return freeTime;
  }

  @Override
  public long getFreeDistance()
  {
    return freeDistance;
  }

  @Override
  public String toString()
  {
    return "InclusionMixed{" +
           "freeTime=" + freeTime +
           ", freeDistance=" + freeDistance +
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
      final InclusionMixed that = (InclusionMixed) o;

      if(getFreeTime() != that.getFreeTime())
      {
        result = false;
      }
      else if(getFreeDistance() != that.getFreeDistance())
      {
        result = false;
      }
    }
    return result;
  }

  @Override
  public int hashCode()
  {
    // Combines both fields with the usual 31-multiplier scheme, each long folded to an int as
    // Long.hashCode does, so states that are equal by equals get equal hashes.
    int result = (int) (getFreeTime() ^ (getFreeTime() >>> 32));
    result = 31 * result + (int) (getFreeDistance() ^ (getFreeDistance() >>> 32));
    return result;
  }
}
