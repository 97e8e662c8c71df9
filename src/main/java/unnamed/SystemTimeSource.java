/*
 * A TimeSource that reads the system wall clock; SYSTEM is a shared instance.
 */
package unnamed;

public class SystemTimeSource implements TimeSource
{
    public static final SystemTimeSource SYSTEM = new SystemTimeSource();

    @Override
    public long currentTimeMillis()
    {
        return System.currentTimeMillis();
    }
}
