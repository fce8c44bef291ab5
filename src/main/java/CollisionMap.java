/**
 * Keeps a grid of per-tile int bit flags and answers neighbour questions from it. Callers pass
 * world coordinates; each method subtracts offsetX and offsetY and then reads or writes
 * flags[row][column]. addWallFlags and removeWallFlags set or clear wall bits on both tiles that a
 * wall touches. markArea and unmarkArea do the same with 256, plus 131072 when wide, over a
 * rectangle. setFloorFlag, setFloorDecorFlag and clearBlockFlag change one tile each. canPass,
 * canReachDecoration and isRectBlocked read the bits, and the constructor fills the grid through
 * initFlags.
 */
final class CollisionMap
{
	static int A;
	static int B;
	static int a;
	static u captionText;
	static int d;
	static int e;
	static int f;
	static u headingText;
	static int i;
	static int k;
	static int l;
	static ScreenBuffer mapRightBuffer;
	static int o;
	static int r;
	static int s;
	static u titleText;
	static int v;
	static int w;
  static int fillCount;
  private int height;
  static u loadingText;
  static int clearCount;
  static int testCount;
  static int reachTestCount;
  static int emptyMarker;

  /**
   * Nulls shared static references. Only key -15687 reaches the second group; any other key
   * returns after the first five assignments.
   */
  public static void clearCaches(int key)
  {
    try
    {
      dataFile = null;
      scaleTable = null;
      worlds = null;
      routeFinder = null;
      defaultWalkText = null;
      if (key != -15687)
        return;
      backLeft = null;
      loadingText = null;
      cheatWarningText = null;
      walkHereText = null;
      return;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.J(").append(key).append(')').toString());
    }
    
  }
  
  /**
   * Clears the wall bits that addWallFlags sets, using the same kind/dir layout. Each wall is
   * recorded on both tiles it separates: kind 0, dir 0 clears 128 on (x, y) and 8 on (x, y - 1).
   * Kinds 1 and 3 use bits 1, 4, 16 and 64. Kind 2 clears two straight-wall bits at once (130 =
   * 128 | 2).
   */
  final void removeWallFlags(int y, int kind, int x, boolean wide, int dir, int variant)
  {
    try
    {
      // Offsets are removed first so that every later clearFlags call indexes flags[y][x]
      // directly; a world tile below the offsets gives a negative index, and the catch below wraps
      // the exception.
      x -= offsetX;
      traceCount += 1;
      y -= offsetY;
      
      if (0 == kind)
      {
        if (dir == 0)
        {
          clearFlags(x, 128, 1, y);
          clearFlags(x, 8, 1, -1 + y);
        }
        if (dir == 1)
        {
          clearFlags(x, 2, 1, y);
          clearFlags(1 + x, 32, 1, y);
        }
        if (dir == 2)
        {
          // With variant -5890, both variant ^ 0xFFFFE8FF and variant + 5891 equal 1 (0xFFFFE8FE ^
          // 0xFFFFE8FF = 1, and -5890 + 5891 = 1), so every clearFlags call gets mode 1. Any other
          // variant passes a different mode, and clearFlags then nulls walkHereText.
          clearFlags(x, 8, variant ^ 0xFFFFE8FF, y);
          clearFlags(x, 128, 1, y + 1);
        }
        if (dir == 3)
        {
          clearFlags(x, 32, 1, y);
          clearFlags(-1 + x, 2, 1, y);
        }
      }
      if ((1 == kind) || (3 == kind))
      {
        if (0 == dir)
        {
          clearFlags(x, 1, variant ^ 0xFFFFE8FF, y);
          clearFlags(x + 1, 16, 1, y - 1);
        }
        if (dir == 1)
        {
          clearFlags(x, 4, 1, y);
          clearFlags(1 + x, 64, 1, y + 1);
        }
        if (dir == 2)
        {
          clearFlags(x, 16, variant + 5891, y);
          clearFlags(-1 + x, 1, variant ^ 0xFFFFE8FF, 1 + y);
        }
        if (dir == 3)
        {
          clearFlags(x, 64, 1, y);
          clearFlags(x - 1, 4, variant + 5891, -1 + y);
        }
      }
      if (kind == 2)
      {
        if (dir == 0)
        {
          clearFlags(x, 130, 1, y);
          clearFlags(x, 8, 1, y - 1);
          clearFlags(1 + x, 32, 1, y);
        }
        if (dir == 1)
        {
          // Combined masks clear two bits on the wall's own tile at once: 10 = 8 | 2, 40 = 8 | 32,
          // 160 = 128 | 32, mirroring what addWallFlags sets for kind 2.
          clearFlags(x, 10, 1, y);
          clearFlags(1 + x, 32, variant + 5891, y);
          clearFlags(x, 128, variant + 5891, y + 1);
        }
        if (dir == 2)
        {
          clearFlags(x, 40, variant + 5891, y);
          clearFlags(x, 128, 1, 1 + y);
          clearFlags(-1 + x, 2, variant ^ 0xFFFFE8FF, y);
        }
        if (dir == 3)
        {
          clearFlags(x, 160, 1, y);
          clearFlags(-1 + x, 2, 1, y);
          clearFlags(x, 8, 1, -1 + y);
        }
      }
      // The wide set repeats the same layout with higher bits: 65536, 4096, 1024 and 16384 for
      // straight walls, and 512, 8192, 2048 and 32768 for kinds 1 and 3.
      if (wide)
      {
        if (kind == 0)
        {
          if (0 == dir)
          {
            clearFlags(x, 65536, 1, y);
            clearFlags(x, 4096, 1, -1 + y);
          }
          if (dir == 1)
          {
            clearFlags(x, 1024, 1, y);
            clearFlags(1 + x, 16384, 1, y);
          }
          if (2 == dir)
          {
            clearFlags(x, 4096, 1, y);
            clearFlags(x, 65536, 1, y + 1);
          }
          if (3 == dir)
          {
            clearFlags(x, 16384, 1, y);
            clearFlags(x - 1, 1024, 1, y);
          }
        }
        if ((kind == 1) || (3 == kind))
        {
          if (dir == 0)
          {
            clearFlags(x, 512, 1, y);
            clearFlags(x + 1, 8192, 1, -1 + y);
          }
          if (1 == dir)
          {
            clearFlags(x, 2048, 1, y);
            clearFlags(1 + x, 32768, 1, 1 + y);
          }
          if (2 == dir)
          {
            clearFlags(x, 8192, 1, y);
            clearFlags(x - 1, 512, 1, 1 + y);
          }
          if (dir == 3)
          {
            clearFlags(x, 32768, 1, y);
            clearFlags(-1 + x, 2048, 1, -1 + y);
          }
        }
        if (2 == kind)
        {
          if (dir == 0)
          {
            // Wide kind 2 masks are unions of the straight wide bits: 66560 = 65536 | 1024, 5120 =
            // 4096 | 1024, 20480 = 4096 | 16384, 81920 = 65536 | 16384.
            clearFlags(x, 66560, 1, y);
            clearFlags(x, 4096, 1, y - 1);
            clearFlags(1 + x, 16384, 1, y);
          }
          if (1 == dir)
          {
            clearFlags(x, 5120, variant ^ 0xFFFFE8FF, y);
            clearFlags(x + 1, 16384, 1, y);
            clearFlags(x, 65536, 1, 1 + y);
          }
          if (dir == 2)
          {
            clearFlags(x, 20480, 1, y);
            clearFlags(x, 65536, 1, y + 1);
            clearFlags(-1 + x, 1024, 1, y);
          }
          if (3 == dir)
          {
            clearFlags(x, 81920, 1, y);
            clearFlags(-1 + x, 1024, 1, y);
            clearFlags(x, 4096, 1, -1 + y);
          }
        }
      }
      // Any variant other than -5890 also sets width to -73, which the bounds checks in markArea,
      // unmarkArea and initFlags read.
      if (variant != -5890)
      {
        width = -73;
        return;
      }
      
      return;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.F(").append(y).append(',').append(kind).append(',').append(x).append(',').append(wide).append(',').append(dir).append(',').append(variant).append(')').toString());
    }
    
  }
  
  /**
   * Sets bits 256, plus 131072 when wide, on every tile of a sizeX by sizeY rectangle whose low
   * corner is (x, y). Tiles outside the grid are skipped rather than rejected, so a rectangle that
   * hangs over an edge is clipped.
   */
  final void markArea(int rotation, int sizeX, int x, int seed, int sizeY, int y, boolean wide)
  {
    boolean clientFlag = client.flowFlag;
    try
    {
      drawCount += 1;
      // Rotations 1 and 3 swap the footprint; for example, a 2 by 3 object becomes 3 by 2.
      if ((rotation == 1) || (rotation == 3))
      {
        int swap = sizeY;
        sizeY = sizeX;
        sizeX = swap;
      }
      
      x -= offsetX;
      y -= offsetY;
      
      // (seed - 77) / 49 is zero for any seed from 29 through 125, so those seeds throw
      // ArithmeticException, which the catch wraps; seed 126 gives a divisor of 1.
      int guard = -40 / ((seed - 77) / 49);
      int bits = 256;
      
      if (wide)
      {
        bits += 131072;
      }
      
      int row = y;
      
      // the flag alternates between the bounds check and one row of work
      for (boolean outerFlag = clientFlag ? false : true; ; outerFlag = !outerFlag)
      {
        if (outerFlag)
        {
          // When client.flowFlag is set, both
          // flags start false, so a row and a column are processed before the first test, and a
          // zero size still marks tile (x, y).
          if ((sizeY + y) <= row)
          {
            return;
          }
          
          continue;
        }
        
        // Rows are bounded by width and columns by height, matching the first and second
        // dimensions of the array made in the constructor.
        if ((row >= 0) && (row < width))
        {
          int col = x;

          for (boolean innerFlag = clientFlag ? false : true; ; innerFlag = !innerFlag)
          {
            if (innerFlag)
            {
              if (col >= x + sizeX)
              {
                break;
              }
              
              continue;
            }
            
            if ((col >= 0) && (height > col))
            {
              setFlagBits(-1, col, bits, row);
            }
            
            col++;
          }
          
        }
        
        row++;
      }
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.M(").append(rotation).append(',').append(sizeX).append(',').append(x).append(',').append(seed).append(',').append(sizeY).append(',').append(y).append(',').append(wide).append(')').toString());
    }
    
  }
  
  /**
   * Tests the point (x, y) against a rectangle whose columns run from startX to endX. It returns
   * true as soon as one of the five tests below passes and false otherwise. Comparisons use world
   * coordinates; offsets are subtracted only where flags is indexed.
   */
  final boolean isRectBlocked(byte salt, int startX, int y, int sizeY, int sizeX, int mask, int startY, int x)
  {
    try
    {
      spanCount += 1;
      // (salt - 38) / 34 is zero for any salt from 5 through 71, which throws ArithmeticException;
      // clearBlockFlag passes 97, giving 59 / 34 = 1.
      int check = 38 / ((salt - 38) / 34);
      // Both ends are inclusive: startX 10 with sizeX 3 gives endX 12.
      int endX = startX + sizeX - 1;
      int endY = startY + sizeY - 1;
      
      if ((y >= sizeY) && (endY >= y) && (startX <= x) && (endX >= x))
      {
        return true;
      }
      
      // Each of the four side tests needs a wall bit clear on the tile at (x, y) and a matching
      // bit clear in mask: 8 with mask 8, 0x80 with mask 2, 2 with mask 4, and 0x20 with mask 1.
      // For example, x = endX + 1 passes only when flag 0x20 and mask bit 1 are both clear.
      if ((y == (-1 + sizeY)) && (x >= startX) && (x <= endX) && ((flags[y - offsetY][x - offsetX] & 8) == 0) && ((8 & mask) == 0))
      {
        return true;
      }
      
      if ((y == (endY + 1)) && (startX <= x) && (endX >= x) && ((0x80 & flags[y - offsetY][x - offsetX]) == 0) && ((2 & mask) == 0))
      {
        return true;
      }
      
      if ((x == (-1 + startX)) && (sizeY <= y) && (endY >= y) && ((2 & flags[y - offsetY][x - offsetX]) == 0) && ((mask & 4) == 0))
      {
        return true;
      }
      
      if (((endX + 1) == x) && (y >= sizeY) && (y <= endY) && ((flags[y - offsetY][x - offsetX] & 0x20) == 0) && ((mask & 1) == 0))
      {
        return true;
      }
      
      return false;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.L(").append(salt).append(',').append(startX).append(',').append(y).append(',').append(sizeY).append(',').append(sizeX).append(',').append(mask).append(',').append(startY).append(',').append(x).append(')').toString());
    }
    
  }
  
  /**
   * Returns true when (fromX, fromY) equals (toX, toY) or lies beside it on a side that type and
   * dir allow. Some sides pass with no flag test, and others need their mask clear on the tile at
   * row fromY, column toX. Any type other than 0, 2 or 9, and any unlisted neighbour, falls
   * through to false.
   */
  final boolean canPass(int fromX, int toX, int dir, int fromY, int guard, int type, int toY)
  {
    try
    {
      // The remainder is discarded, but any guard from 1 through 75 makes (38 - guard) / 38 zero,
      // and the modulo then throws ArithmeticException.
      int check = -9 % ((38 - guard) / 38);
      testCount += 1;
      // Equal coordinates return before the offsets are applied, so this case never touches flags.
      if ((toY == fromY) && (toX == fromX))
      {
        return true;
      }
      fromY -= offsetY;
      fromX -= offsetX;
      toX -= offsetX;
      toY -= offsetY;
      
      // Example for type 0, dir 1: from (5, 5) to (6, 5) passes with no test. From (6, 4) to (6,
      // 5) passes only if flags[4][6] has none of the bits in 0x12C0108, assuming zero offsets.
      if (type == 0)
      {
        if (0 != dir)
        {
          if (dir == 1)
          {
            if ((fromY == toY) && (1 + fromX == toX))
            {
              return true;
            }
            // Each mask is 0x12C0100 plus one wall bit (8, 0x80, 0x20 or 2). 0x12C0100 covers 256
            // from markArea, 0x40000 from setFloorDecorFlag, 0x200000 from setFloorFlag, 0x1000000 (the
            // value initFlags stores) and 0x80000. The step passes only when all of these are
            // clear on flags[fromY][toX].
            if ((fromY == (-1 + toY)) && (toX == fromX) && ((flags[fromY][toX] & 0x12C0108) == 0))
            {
              return true;
            }
            if ((1 + toY == fromY) && (toX == fromX) && ((flags[fromY][toX] & 0x12C0180) == 0))
            {
              return true;
            }
          }
          else if (2 == dir)
          {
            if ((fromY == (toY + 1)) && (fromX == toX))
            {
              return true;
            }
            if ((toY == fromY) && (fromX + 1 == toX) && ((flags[fromY][toX] & 0x12C0120) == 0))
            {
              return true;
            }
            if ((toY == fromY) && (-1 + fromX == toX) && ((flags[fromY][toX] & 0x12C0102) == 0))
            {
              return true;
            }
          }
          else if (3 == dir)
          {
            if ((fromY == toY) && (toX == (-1 + fromX)))
            {
              return true;
            }
            if ((fromY == toY - 1) && (toX == fromX) && ((flags[fromY][toX] & 0x12C0108) == 0))
            {
              return true;
            }
            if ((toY + 1 == fromY) && (fromX == toX) && ((flags[fromY][toX] & 0x12C0180) == 0))
            {
              return true;
            }
          }
          
        }
        else
        {
          // Dir 0 is handled in this else branch. The tile directly below toY passes freely, and
          // the two sideways neighbours test 0x20 or 2 together with the shared 0x12C0100 bits.
          if ((fromY == -1 + toY) && (toX == fromX))
          {
            return true;
          }
          if ((toY == fromY) && ((1 + fromX) == toX) && ((flags[fromY][toX] & 0x12C0120) == 0))
          {
            return true;
          }
          if ((fromY == toY) && (toX == -1 + fromX) && ((flags[fromY][toX] & 0x12C0102) == 0))
          {
            return true;
          }
        }
      }
      
      // For type 2, each dir leaves two neighbours unconditional and puts the other two behind
      // flag tests. For example, dir 2 from (3, 8) to (3, 7) passes with no test, because fromY ==
      // toY + 1.
      if (type == 2)
      {
        if (dir == 0)
        {
          if ((fromY == toY - 1) && (fromX == toX))
          {
            return true;
          }
          if ((fromY == toY) && (toX == (1 + fromX)))
          {
            return true;
          }
          if ((fromY == (toY + 1)) && (toX == fromX) && ((flags[fromY][toX] & 0x12C0180) == 0))
          {
            return true;
          }
          if ((fromY == toY) && (toX == (fromX - 1)) && ((flags[fromY][toX] & 0x12C0102) == 0))
          {
            return true;
          }
        }
        else if (1 == dir)
        {
          if ((fromY == -1 + toY) && (toX == fromX) && ((0x12C0108 & flags[fromY][toX]) == 0))
          {
            return true;
          }
          if ((toY == fromY) && (toX == (1 + fromX)))
          {
            return true;
          }
          if ((fromY == (1 + toY)) && (fromX == toX))
          {
            return true;
          }
          if ((toY == fromY) && (toX == fromX - 1) && ((flags[fromY][toX] & 0x12C0102) == 0))
          {
            return true;
          }
        }
        else if (2 == dir)
        {
          if ((fromY == (toY - 1)) && (fromX == toX) && ((flags[fromY][toX] & 0x12C0108) == 0))
          {
            return true;
          }
          if ((fromY == toY) && ((1 + fromX) == toX) && ((flags[fromY][toX] & 0x12C0120) == 0))
          {
            return true;
          }
          if ((fromY == (toY + 1)) && (toX == fromX))
          {
            return true;
          }
          if ((toY == fromY) && (toX == fromX - 1))
          {
            return true;
          }
        }
        else if (3 == dir)
        {
          if ((-1 + toY == fromY) && (fromX == toX))
          {
            return true;
          }
          if ((toY == fromY) && (toX == fromX + 1) && ((0x12C0120 & flags[fromY][toX]) == 0))
          {
            return true;
          }
          if ((toY + 1 == fromY) && (toX == fromX) && ((flags[fromY][toX] & 0x12C0180) == 0))
          {
            return true;
          }
          if ((toY == fromY) && (fromX - 1 == toX))
          {
            return true;
          }
        }
      }
      // Only straight-wall bits are tested here.
      if (type == 9)
      {
        if ((fromY == toY) && (1 + fromX == toX) && ((flags[fromY][toX] & 0x20) == 0))
        {
          return true;
        }
        if ((fromY == toY) && (toX == fromX - 1) && ((2 & flags[fromY][toX]) == 0))
        {
          return true;
        }
        if (((toY - 1) == fromY) && (toX == fromX) && ((flags[fromY][toX] & 8) == 0))
        {
          return true;
        }
        if ((fromY == (1 + toY)) && (fromX == toX) && ((flags[fromY][toX] & 0x80) == 0))
        {
          return true;
        }
      }
      
      return false;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.D(").append(fromX).append(',').append(toX).append(',').append(dir).append(',').append(fromY).append(',').append(guard).append(',').append(type).append(',').append(toY).append(')').toString());
    }
    
  }
  
  /**
   * Same shape as canPass, but flags are always read at the tile (x, y) being tested rather than
   * at row fromY, column toX. The check argument also decides the result when no test below
   * passes.
   */
  final boolean canReachDecoration(int rotation, int check, int x, int targetX, int y, int type, int targetY)
  {
    try
    {
      reachTestCount += 1;
      if ((targetY == y) && (x == targetX))
      {
        return true;
      }
      x -= offsetX;
      targetY -= offsetY;
      y -= offsetY;
      targetX -= offsetX;
      
      if ((type == 6) || (type == 7))
      {
        // type 7 turns the rotation by two steps
        if (type == 7)
        {
          // + binds tighter than &, so this is (rotation + 2) & 3: rotation 3 becomes 5 & 3 = 1,
          // and rotation 1 becomes 3.
          rotation = 3 & rotation + 2;
        }
        if (rotation != 0)
        {
          if (rotation != 1)
          {
            if (rotation == 2)
            {
              // Each rotation tests two sides, each paired with one wall bit on (x, y). Rotation 2
              // allows the tile below the target when 8 is clear, and the tile to its right when
              // 0x20 is clear.
              if (((-1 + targetY) == y) && (targetX == x) && ((flags[y][x] & 8) == 0))
              {
                return true;
              }
              if ((targetY == y) && ((targetX + 1) == x) && ((0x20 & flags[y][x]) == 0))
              {
                return true;
              }
            }
            else if (rotation == 3)
            {
              if ((1 + targetY == y) && (x == targetX) && ((flags[y][x] & 0x80) == 0))
              {
                return true;
              }
              if ((targetY == y) && (x == 1 + targetX) && ((0x20 & flags[y][x]) == 0))
              {
                return true;
              }
            }
          }
          else
          {
            if ((targetY - 1 == y) && (targetX == x) && ((flags[y][x] & 8) == 0))
            {
              return true;
            }
            if ((targetY == y) && (-1 + targetX == x) && ((flags[y][x] & 2) == 0))
            {
              return true;
            }
          }
        }
        else
        {
          if (((targetY + 1) == y) && (targetX == x) && ((flags[y][x] & 0x80) == 0))
          {
            return true;
          }
          if ((targetY == y) && (x == (targetX - 1)) && ((flags[y][x] & 2) == 0))
          {
            return true;
          }
        }
      }
      
      // Type 8 tests all four sides, each with its own straight-wall bit, in the same pairing that
      // canPass uses for type 9.
      if (type == 8)
      {
        if ((targetY == y) && (x == (1 + targetX)) && ((flags[y][x] & 0x20) == 0))
        {
          return true;
        }
        if ((y == targetY) && (x == -1 + targetX) && ((2 & flags[y][x]) == 0))
        {
          return true;
        }
        if ((y == (targetY - 1)) && (x == targetX) && ((flags[y][x] & 8) == 0))
        {
          return true;
        }
        if ((targetY + 1 == y) && (x == targetX) && ((0x80 & flags[y][x]) == 0))
        {
          return true;
        }
      }
      
      // Reached when no side test passed or type is not 6, 7 or 8. Any check other than 1 still
      // returns true here.
      if (check != 1)
      {
        return true;
      }
      return false;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.C(").append(rotation).append(',').append(check).append(',').append(x).append(',').append(targetX).append(',').append(y).append(',').append(type).append(',').append(targetY).append(')').toString());
    }
    
  }
  
  /**
   * Clears the bits markArea sets (256, plus 131072 when wide) over the same rotated, clipped
   * rectangle. Each tile goes through clearFlags with mode 1.
   */
  final void unmarkArea(int rotation, byte salt, int sizeX, int y, int x, int sizeY, boolean wide)
  {
    boolean clientFlag = client.flowFlag;
    try
    {
      x -= offsetX;
      y -= offsetY;
      
      // The swap happens after the offsets are removed, while markArea swaps first; the two orders
      // give the same result because the swap and the subtraction touch different variables.
      if ((rotation == 1) || (rotation == 3))
      {
        int swap = sizeY;
        sizeY = sizeX;
        sizeX = swap;
      }
      
      blockCount += 1;
      
      int bits = 256;
      
      if (wide)
      {
        bits += 131072;
      }
      
      int row = y;
      
      boolean outerFlag;
      // Any salt but -38 first calls setFloorFlag with a check other than 19661064, so that call
      // writes no flag. Salt -38 also makes the bounds test run first, whatever client.flowFlag
      // is.
      if (salt != -38)
      {
        setFloorFlag(-119, 126, -54);
        
        outerFlag = clientFlag ? false : true;
      }
      else
      {
        outerFlag = true;
      }

      for (; ; outerFlag = !outerFlag)
      {
        if (outerFlag)
        {
          if ((y + sizeY) <= row)
          {
            return;
          }
          
          continue;
        }
        
        // The same width and height bounds as markArea, so a rectangle marked and then unmarked
        // covers the same in-grid tiles.
        if ((row >= 0) && (width > row))
        {
          int col = x;

          for (boolean innerFlag = clientFlag ? false : true; ; innerFlag = !innerFlag)
          {
            if (innerFlag)
            {
              if (col >= (x + sizeX))
              {
                break;
              }
              
              continue;
            }
            
            if ((col >= 0) && (height > col))
            {
              clearFlags(col, bits, 1, row);
            }
            
            col++;
          }
          
        }
        
        row++;
      }
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.K(").append(rotation).append(',').append(salt).append(',').append(sizeX).append(',').append(y).append(',').append(x).append(',').append(sizeY).append(',').append(wide).append(')').toString());
    }
    
  }
  
  /**
   * Sets the wall bits that removeWallFlags clears, using the same kind/dir layout, on both tiles
   * each wall separates.
   */
  final void addWallFlags(boolean base, int kind, boolean wide, int y, int x, int dir)
  {
    try
    {
      drawFlagCount += 1;
      
      // When base is false, removeWallFlags runs first with fixed arguments, before this call removes
      // its offsets.
      if (!base)
      {
        // Kind -49 matches no branch in removeWallFlags, so that call changes no flag bits; its
        // counter step and the variant step noted there still run.
        removeWallFlags(74, -49, -125, true, -44, 74);
      }
      // Offsets are removed here, after the removeWallFlags call, which removes them from its own
      // copies of the arguments.
      y -= offsetY;
      x -= offsetX;
      if (0 == kind)
      {
        if (dir == 0)
        {
          setFlagBits(-1, x, 128, y);
          setFlagBits(-1, x, 8, y - 1);
        }
        if (1 == dir)
        {
          setFlagBits(-1, x, 2, y);
          setFlagBits(-1, x + 1, 32, y);
        }
        if (2 == dir)
        {
          setFlagBits(-1, x, 8, y);
          setFlagBits(-1, x, 128, y + 1);
        }
        if (3 == dir)
        {
          setFlagBits(-1, x, 32, y);
          setFlagBits(-1, x - 1, 2, y);
        }
      }
      if ((1 == kind) || (kind == 3))
      {
        if (dir == 0)
        {
          setFlagBits(-1, x, 1, y);
          setFlagBits(-1, x + 1, 16, -1 + y);
        }
        if (1 == dir)
        {
          setFlagBits(-1, x, 4, y);
          setFlagBits(-1, x + 1, 64, y + 1);
        }
        if (2 == dir)
        {
          setFlagBits(-1, x, 16, y);
          setFlagBits(-1, -1 + x, 1, y + 1);
        }
        if (3 == dir)
        {
          setFlagBits(-1, x, 64, y);
          setFlagBits(-1, x - 1, 4, -1 + y);
        }
      }
      if (kind == 2)
      {
        if (dir == 0)
        {
          // 130 = 128 | 2, 10 = 8 | 2, 40 = 8 | 32 and 160 = 128 | 32: kind 2 puts two
          // straight-wall bits on the wall's own tile and one bit on each of the two neighbours it
          // faces.
          setFlagBits(-1, x, 130, y);
          setFlagBits(-1, x, 8, -1 + y);
          setFlagBits(-1, 1 + x, 32, y);
        }
        if (dir == 1)
        {
          setFlagBits(-1, x, 10, y);
          setFlagBits(-1, 1 + x, 32, y);
          setFlagBits(-1, x, 128, 1 + y);
        }
        if (2 == dir)
        {
          setFlagBits(-1, x, 40, y);
          setFlagBits(-1, x, 128, y + 1);
          setFlagBits(-1, -1 + x, 2, y);
        }
        if (3 == dir)
        {
          setFlagBits(-1, x, 160, y);
          setFlagBits(-1, -1 + x, 2, y);
          setFlagBits(-1, x, 8, -1 + y);
        }
      }
      // When wide is false, only the low wall bits are set, so removeWallFlags with the same kind
      // and dir but wide true would also try to clear high bits that were never set.
      if (!wide)
      {
        return;
      }
      if (0 == kind)
      {
        if (dir == 0)
        {
          setFlagBits(-1, x, 65536, y);
          setFlagBits(-1, x, 4096, y - 1);
        }
        if (1 == dir)
        {
          setFlagBits(-1, x, 1024, y);
          setFlagBits(-1, x + 1, 16384, y);
        }
        if (dir == 2)
        {
          setFlagBits(-1, x, 4096, y);
          setFlagBits(-1, x, 65536, 1 + y);
        }
        if (3 == dir)
        {
          setFlagBits(-1, x, 16384, y);
          setFlagBits(-1, -1 + x, 1024, y);
        }
      }
      if ((kind == 1) || (kind == 3))
      {
        if (dir == 0)
        {
          setFlagBits(-1, x, 512, y);
          setFlagBits(-1, x + 1, 8192, y - 1);
        }
        if (dir == 1)
        {
          setFlagBits(-1, x, 2048, y);
          setFlagBits(-1, 1 + x, 32768, y + 1);
        }
        if (2 == dir)
        {
          setFlagBits(-1, x, 8192, y);
          setFlagBits(-1, -1 + x, 512, y + 1);
        }
        if (dir == 3)
        {
          setFlagBits(-1, x, 32768, y);
          setFlagBits(-1, -1 + x, 2048, -1 + y);
        }
      }
      // Only kind 2 gets the combined wide masks below; kinds 0, 1 and 3 return here once their
      // wide bits are set.
      if (kind != 2)
      {
        return;
      }
      if (0 == dir)
      {
        setFlagBits(-1, x, 66560, y);
        setFlagBits(-1, x, 4096, y - 1);
        setFlagBits(-1, 1 + x, 16384, y);
      }
      if (dir == 1)
      {
        setFlagBits(-1, x, 5120, y);
        setFlagBits(-1, 1 + x, 16384, y);
        setFlagBits(-1, x, 65536, 1 + y);
      }
      if (2 == dir)
      {
        setFlagBits(-1, x, 20480, y);
        setFlagBits(-1, x, 65536, y + 1);
        setFlagBits(-1, x - 1, 1024, y);
      }
      // Dirs 0 through 2 have already been handled, so only dir 3 goes on past this return.
      if (3 != dir)
      {
        return;
      }
      
      setFlagBits(-1, x, 81920, y);
      setFlagBits(-1, -1 + x, 1024, y);
      setFlagBits(-1, x, 4096, y - 1);
      
      return;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.B(").append(base).append(',').append(kind).append(',').append(wide).append(',').append(y).append(',').append(x).append(',').append(dir).append(')').toString());
    }
    
  }
  
  /**
   * Clears only bit 0x40000 on one tile. When check is true, it also makes an isRectBlocked call
   * whose result is dropped.
   */
  final void clearBlockFlag(int y, int x, boolean check)
  {
    try
    {
      x -= offsetX;
      y -= offsetY;
      
      // Clears bit 0x40000, the one setFloorDecorFlag sets, because -262145 is ~262144.
      flags[y][x] = ActorMover.bitAnd(flags[y][x], -262145);
      
      if (check)
      {
        // With these arguments, endX is -95 and endY is -67, and none of the five tests match, so
        // the call returns false without indexing flags; its lasting effect is the spanCount
        // increment.
        isRectBlocked((byte) 97, -65, -125, -108, -29, 16, 42, -110);
      }
      setCount += 1;
      
      return;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.E(").append(y).append(',').append(x).append(',').append(check).append(')').toString());
    }
    
  }
  
  /**
   * Merges mask into one tile's flags through BitMath.or; x and y must already have the offsets
   * removed.
   */
  private final void setFlagBits(int marker, int x, int mask, int y)
  {
    try
    {
      flags[y][x] = BitMath.or(flags[y][x], mask);
      
      // Every caller in this class passes -1, so the clearFlags step is not reached from here.
      if (marker != -1)
      {
        clearFlags(29, -75, -78, -58);
      }
      bitSetCount += 1;
      
      return;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.A(").append(marker).append(',').append(x).append(',').append(mask).append(',').append(y).append(')').toString());
    }
    
  }
  
  /**
   * Sets bit 262144 (0x40000) on one tile, which clearBlockFlag clears and canPass tests as part
   * of 0x12C0100.
   */
  final void setFloorDecorFlag(int x, int y, byte salt)
  {
    try
    {
      // Salt above 8 skips the preliminary removeWallFlags call.
      if (salt <= 8)
      {
        // Kind -29 matches no branch, so this call changes no flag bits; its variant of 9 takes
        // the non -5890 path in removeWallFlags.
        removeWallFlags(-76, -29, 72, true, -125, 9);
      }
      y -= offsetY;
      shiftCount += 1;
      x -= offsetX;
      flags[y][x] = BitMath.or(flags[y][x], 262144);
      
      return;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.I(").append(x).append(',').append(y).append(',').append(salt).append(')').toString());
    }
    
  }
  
  /**
   * Allocates the grid as flags[width][height], so the first index ranges over width and the
   * second over height.
   */
  CollisionMap(int width, int height)
  {
    try
    {
      this.height = height;
      this.width = width;
      
      flags = new int[this.width][this.height];
      // Zero offsets make world and grid coordinates equal until something changes these fields.
      offsetY = 0;
      offsetX = 0;
      
      // 121 is not below 120, so initFlags keeps the array just allocated and fills it.
      initFlags(121);
      
      return;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.<init>(").append(width).append(',').append(height).append(')').toString());
    }
    
  }
  
  /**
   * Sets bit 2097152 (0x200000) on one tile, but only when check is exactly 19661064. The counter
   * is incremented and the offsets are applied whatever check is.
   */
  final void setFloorFlag(int x, int y, int check)
  {
    try
    {
      x -= offsetX;
      setFlagCount += 1;
      y -= offsetY;
      if (check != 19661064)
      {
        return;
      }
      
      flags[y][x] = BitMath.or(flags[y][x], 2097152);
      
      return;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.H(").append(x).append(',').append(y).append(',').append(check).append(')').toString());
    }
    
  }
  
  /**
   * Removes mask from one tile's flags by passing ~mask to ActorMover.bitAnd. For example, mask
   * 130 passes -131, which drops bits 128 and 2 together.
   */
  private final void clearFlags(int x, int mask, int mode, int y)
  {
    try
    {
      // Every call with a mode other than 1 nulls walkHereText; removeWallFlags produces mode 1
      // only when its variant is -5890.
      if (mode != 1)
      {
        walkHereText = null;
      }
      flags[y][x] = ActorMover.bitAnd(flags[y][x], ~mask);
      
      clearCount += 1;
      
      return;
    }
    catch (RuntimeException ex)
    {
    
      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.G(").append(x).append(',').append(mask).append(',').append(mode).append(',').append(y).append(')').toString());
    }
    
  }
  
  /**
   * Fills every tile: border tiles get 16777215 (0xFFFFFF) and interior tiles get 16777216
   * (0x1000000), one of the bits that canPass masks with 0x12C0100. It does not change the
   * offsets.
   */
  final void initFlags(int level)
  {
    boolean clientFlag = client.flowFlag;
    try
    {
      // The constructor passes 121, so the array it allocated is kept.
      if (level < 120)
      {
        flags = null;
      }
      
      int x = 0;

      // The same alternating-flag loop as markArea: with client.flowFlag clear, the width test
      // runs before each column; with it set, a column is filled before the first test.
      for (boolean outerState = clientFlag ? false : true; ; outerState = !outerState)
      {
        if (outerState)
        {
          if (x >= width)
          {
            fillCount += 1;
            
            return;
          }
          
          continue;
        }
        
        int y = 0;

        for (boolean innerState = clientFlag ? false : true; ; innerState = !innerState)
        {
          if (innerState)
          {
            // The column advances only here, after a full inner
            // pass.
            if (height <= y)
            {

              x++;break;
            }

            continue;
          }


          // edge tiles get the low 24 flag bits set
          if ((x == 0) || (y == 0) || (width - 1 == x) || ((height - 1) == y))
          {
            flags[x][y] = 16777215;
            // With client.flowFlag set, edge tiles get the same 16777216 as interior tiles.
            if (clientFlag)
            {
              flags[x][y] = 16777216;
            }
          }
          else
          {
            flags[x][y] = 16777216;
          }

          y++;
        }

      }
    }
    catch (RuntimeException ex)
    {

      throw ErrorWrapper.wrap(ex, new StringBuffer().append("ob.N(").append(level).append(')').toString());
    }


  }


  /**
   * Created before the static block runs, because static initializers run in textual order; this
   * lets that block copy it into defaultWalkText.
   */
  private static u walkHereText = TextFactory.create((byte) -64, "Walk here");
  static int spanCount;
  /**
   * First-dimension size of flags; the bounds checks in markArea, unmarkArea and initFlags compare
   * row indices against it.
   */
  private int width;
  static int shiftCount;
  static int loadLevel;
  static int menuState;
  /**
   * Indexed [row][column] after the offsets are removed. Each tile holds wall bits (1 to 128),
   * their wide forms (512 to 65536), area bits 256 and 131072, and the single-tile bits 0x40000
   * and 0x200000.
   */
  int[][] flags;
  static int setCount;
  /**
   * Subtracted from every world x before flags is indexed; the constructor sets it to 0.
   */
  private int offsetX;
  private int offsetY;
  /**
   * Like the other static int counters here, it is incremented once per call of one method and is
   * never read in this class.
   */
  static int drawCount;
  static int traceCount;
  static IndexedSprite backLeft;
  static int[] scaleTable;
  static int setFlagCount;
  static int drawFlagCount;
  static BufferedFile dataFile;
  static u cheatWarningText;
  static u defaultWalkText;
  static int bitSetCount;
  static int blockCount;

  static 
  {
    loadingText = TextFactory.create((byte) -93, "Lade Konfiguration )2 ");

    emptyMarker = -1;
    scaleTable = new int[99];
    cheatWarningText = TextFactory.create((byte) -54, "da dieser Computer gegen unsere ");
    // walkHereText is already set at this point, so both fields refer to the same object.
    defaultWalkText = walkHereText;
    
    int total = 0;
    
    // Builds a cumulative table of 99 entries; each entry is a running total divided by 4.
    for (int index = 0; index < 99; index++)
    {
      int step = 1 + index;
      
      // The cast truncates the whole sum. Step 1 adds (int)(1 + 2^(1/7) * 300) = (int)332.2 = 332,
      // and step 2 adds (int)(2 + 365.7) = 367, giving totals of 332 and 699.
      total += (int)(step + Math.pow(2.0D, step / 7.0D) * 300.0D);
      
      // Integer division truncates, so the first two entries are 332 / 4 = 83 and 699 / 4 = 174;
      // the table rises because every step adds a positive amount.
      scaleTable[index] = (total / 4);
    }
  }
  
  static SceneRenderer3[] worlds;
  static Magic routeFinder;
}
