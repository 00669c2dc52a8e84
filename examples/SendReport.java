// Sends the build/reports/ralraro/ files of the current folder: SendReport <orgId> <insightsUrl>
import io.ralraro.reporter.BuildReporter;

public class SendReport {
    public static void main(String[] args) {
        System.out.println(BuildReporter.INSTANCE.send(args[0], args[1], false));
    }
}
