package org.obnevex.message;

public class Misc {

    private Misc() {
    }

    /**
     * A new instance of the named class, made with its no-argument constructor.
     */
    public static Object getInstance(String className) throws MessageException {
        try {
            // Needs an accessible no-argument constructor.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException ex) {
            throw new MessageException("miscClassNotFound", className);
        } catch (Exception ex) {
            // Any other failure, including one thrown by the constructor, ends here.
            throw new MessageException("miscCantInstantiate", className);
        }
    }
}
