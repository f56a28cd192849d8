package au.gov.priravex.dnr.dss.v1.init;

/**  An excpetion class using instance fields so as to indicate the problem with
 *   the repository.
 */
public class RepositoryException extends Exception
{
    /**
     * Holds one of the codes below; nothing checks that the value passed is one of them.
     */
    int type;

    /**
     * Codes start at 100 and run in sequence to 105.
     */
    public static final int DIRECTORY_DOES_NOT_EXIST = 100;
    public static final int DIRECTORY_READ_ACCESS_DENIED = 101;
    public static final int DIRECTORY_IS_A_FILE = 102;
    public static final int CANNOT_READ_DIRECTORY = 103;
    public static final int CANNOT_WRITE_DIRECTORY = 104;
    public static final int ALREADY_EXISTS = 105;

    public RepositoryException(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }
}
