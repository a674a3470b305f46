package es.caldevo.matchpoint.conector;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Current weather from the weather service (lat, lon, lang, APPID and units in the query). Its
 * base address is the system property "tiempo.uri".
 */
public class WeatherHttpClient
{
    /**
     * Read once, when the class loads, so setting the property later has no effect. Each query is
     * added after the "?", so it must not start with one.
     */
    private static final String BASE_URL = System.getProperty("tiempo.uri", "https://api.openweathermap.org") + "/data/2.5/weather?";

    /**
     * The reply's body, or null when the service cannot be reached or answers an error.
     */
    public static String getWeatherData(String consulta)
    {
        HttpURLConnection conexion = null;
        try {
            conexion = (HttpURLConnection) new URL(BASE_URL + consulta).openConnection();
            conexion.setRequestMethod("GET");
            // Any status other than 200, including other 2xx codes, gives null, and the body is
            // not read.
            if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream entrada = conexion.getInputStream()) {
                ByteArrayOutputStream salida = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int leidos;
                while ((leidos = entrada.read(buffer)) != -1) {
                    salida.write(buffer, 0, leidos);
                }
                // Decoded as UTF-8 whatever charset the reply declares.
                return salida.toString("UTF-8");
            }
        } catch (Exception e) {
            // Every failure, such as a malformed address or a read error, also gives null, so
            // callers cannot tell it from an error status.
            return null;
        } finally {
            // Runs on every path, including the early null return.
            if (conexion != null) {
                conexion.disconnect();
            }
        }
    }
}
