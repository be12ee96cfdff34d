// Stand-in for the JavaScript bridge library: hands an asynchronous answer back to the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
