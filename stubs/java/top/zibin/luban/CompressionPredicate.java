/*
 * Stand-in for the Luban image compression library (CompressionPredicate), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package top.zibin.luban;

/**
 * Decides per input path whether it is compressed; false hands the original file back.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
