package es.caldevo.matchpoint.conector;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends a prepared post with the legacy Apache client, using the timeouts set on the post.
 */
public class RestClient
{
    public static HttpResponse getHttpCode(HttpPost post) throws IOException
    {
        // The client is built from the post's own params, so the timeouts set on the post apply. A
        // new client is made for every call, and network failures surface as IOException.
        DefaultHttpClient cliente = new DefaultHttpClient(post.getParams());
        return cliente.execute(post);
    }
}
