/*
 * Terminal inclusion state with no free time or distance left: apply forwards each input unchanged
 * and returns the same shared instance, so once reached the state never changes again.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.TrackInput;
import com.aldera.lib.tariff.functional.Tuple;

import java.util.Collections;
import java.util.List;

final class InclusionEmpty
    implements TaximeterInclusion
{

  /**
   * Single shared instance; the constructor is private, so getInstance is the only way to obtain
   * one.
   */
  private static final TaximeterInclusion instance = new InclusionEmpty();
  private final int marker;

  public static TaximeterInclusion getInstance()
  {
    return instance;
  }

  private InclusionEmpty()
  {
    marker = 1;
  }

  @Override
  public boolean isEmpty()
  {
    return true;
  }

  @Override
  public long getFreeTime()
  {
    return 0;
  }

  @Override
  public long getFreeDistance()
  {
    return 0;
  }

  @Override
  public Tuple<TaximeterInclusion, List<TrackInput>> apply(final TrackInput input)
  {
    return Tuple.<TaximeterInclusion,List<TrackInput>>create(this, Collections.singletonList(input));
  }

  @Override
  public String toString()
  {
    return "InclusionEmpty{"+'}';
  }

  @Override
  public boolean equals(final Object obj)
  {
    boolean result;
    if(this == obj)
    {
      result = true;
    }
    else if(!(obj instanceof InclusionEmpty))
    {
      result = false;
    }
    else
    {
      // its only one instance of the class
      result = true;
    }
    return result;
  }

  @Override
  public int hashCode()
  {
    // its only one instance of the class
    return 1;
  }
}
