package french.english.translator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * The launcher: shows the translation that the history screen opened (extras msga, msgb and msgc:
 * its body, priority and direction), and opens the history screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        if (intent.hasExtra("msga")) {
            ((TextView) findViewById(R.id.tvBody)).setText(intent.getStringExtra("msga"));
            ((TextView) findViewById(R.id.tvPriority)).setText(intent.getStringExtra("msgb"));
            ((TextView) findViewById(R.id.direction)).setText(intent.getStringExtra("msgc"));
        }

        findViewById(R.id.buttonHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
            }
        });
    }
}
